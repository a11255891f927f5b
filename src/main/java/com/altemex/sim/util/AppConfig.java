package com.altemex.sim.util;

public class AppConfig {
	 /**
	  * Passed to the SpeechSynthesizer in OnlineTtsPlayer. These are mutable statics.
	  */
	 public static String appKey = "YOUR_APP_KEY";
	 public static String appSecret = "YOUR_APP_SECRET";

	 public static final Integer port = 58080;

	 /**
	  * Agent REST service of HttpService. Read once, when HttpService is first used.
	  */
	 public static String agentEndpoint = "http://app.speaker.example/rest-service/app";
	
}
