package com.mellavo.interlinking.entity;

/**
 * The answer of the share-domain call; the app does not read its content.
 */
public class Domain {
}
