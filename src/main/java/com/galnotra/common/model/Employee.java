/*
 * Immutable pair of an employee id and display name, both fixed at construction.
 */
package com.galnotra.common.model;

/**
 * 员工：/empleadoAuth/listUsers 返回的 id 与名称
 */
public class Employee {
    private final String id;
    private final String name;

    public Employee(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
