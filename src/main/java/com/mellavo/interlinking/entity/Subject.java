package com.mellavo.interlinking.entity;

/**
 * One entry of the video-link list; the app does not read its content.
 */
public class Subject {
}
