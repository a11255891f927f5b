// Stand-in for the speech engine's audio source type (com.altemex.client, not in the tree): what
// IAudioSourcePro implements and the understander and synthesizer stand-ins accept.
package com.altemex.client;

public interface IAudioSource {
    int readData(byte[] buffer, int size);

    int writeData(byte[] data, int size);
}
