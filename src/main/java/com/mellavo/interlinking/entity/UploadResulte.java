package com.mellavo.interlinking.entity;

/**
 * The answer of the head-image upload; the app does not read its content.
 */
public class UploadResulte {
}
