/*
 * Pairs a post type's id with its name.
 */
package com.mellavo.interlinking.entity;

/**
 * A kind of promoted post.
 */
public class PostType {
    private Long id;
    private String name;

    /**
     * Leaves both fields null; the two-argument constructor sets them directly instead.
     */
    public PostType() {
    }

    public PostType(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
