package com.altemex.nlu.scheme;

public class WeatherIntent implements Intent {
}
