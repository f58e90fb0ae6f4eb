/*
 * Static values shared across screens: the service base URL and the selected match id.
 */
package com.quatenor.dream11teamprediction;

public class AppConfig {
    public static String baseUrl = "http://www.webapi.example/Webapi/";
    public static String selectedTeamId;
}
