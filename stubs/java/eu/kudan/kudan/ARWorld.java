/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central): the scene node attached to a
 * trackable; the app only names it.
 */
package eu.kudan.kudan;

public class ARWorld {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
