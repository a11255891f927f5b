// Stand-in for the speech engine's NLU settings (com.altemex.common, not in the tree): the device
// id sent with cloud NLU requests.
package com.altemex.common;

public class NluConfig {
    public static String udid = "";
}
