package com.mellavo.interlinking.entity;

/**
 * The whole answer of the video-link check; the app does not read its content.
 */
public class RetrofitEntity {
}
