package com.belnero;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belnero";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "belnero";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "0.105";
  public static final String API_ENDPOINT_BUSINESS = "https://secure.fleetapp.example/api/business/v1/";
  public static final String API_ENDPOINT_BASIC = "https://secure.fleetapp.example/api/v1/";
  public static final boolean ENTER_WITH_SINGLE_ACCESS_TOKEN = false;
  public static final String SERVER_ENDPOINT = "https://www.fleetapp.example";
  public static final int SPLASH_TIME_OUT = 1000;
  public static final String DEFAULT_USER = "";
  public static final String DEFAULT_PASSWORD = "";
  public static final String SINGLE_ACCESS_TOKEN = "";
}
