/*
 * Declares Country, the type that country service responses are parsed into.
 */
package model;

public class Country {

    public String getName() {

        throw null;
    }
}
