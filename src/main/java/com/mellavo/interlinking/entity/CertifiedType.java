/*
 * An id and name pair; the two-argument constructor builds one in code, and the empty one leaves
 * both null.
 */
package com.mellavo.interlinking.entity;

/**
 * A certification category.
 */
public class CertifiedType {
    private Long id;
    private String name;

    public CertifiedType() {
    }

    public CertifiedType(Long id, String name) {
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
