/* Stand-in for the host engine's user of a console session. */
package com.tivoli.twg.engine;

public class TWGUser {

    private final String name;

    public TWGUser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
