package com.oblavia.hunger.data.entity;

import java.util.UUID;

/**
 * Row identity of a statistics record in tb_statistics: id is the row's autoincrement key and hash
 * the key that updatas matches on. A new record gets a random hash, so it is inserted once and
 * then only updated; records read back from the table take the stored hash.
 */
public class StatisticsModel {

    private int id;
    private String hash = UUID.randomUUID().toString();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
