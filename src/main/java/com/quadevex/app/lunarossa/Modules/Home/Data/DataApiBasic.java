/*
 * Name, description and id, the fields every record of the restaurant's server carries.
 */
package com.quadevex.app.lunarossa.Modules.Home.Data;

public class DataApiBasic {

    private String name;
    private String description;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
