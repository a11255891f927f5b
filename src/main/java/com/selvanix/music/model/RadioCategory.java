package com.selvanix.music.model;

import java.io.Serializable;

/**
 * 电台分类 (old categories endpoint)
 */
public class RadioCategory implements Serializable {
}
