package com.altemex.nlu.scheme;

public class WeatherResult implements Result {
}
