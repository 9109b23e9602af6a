// Stand-in for the Bukkit API: org.bukkit.event.Event (only the members the plug-in and the host use).
package org.bukkit.event;

import org.jetbrains.annotations.NotNull;

public abstract class Event {
    private String name;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
    }

    @NotNull
    public String getEventName() {
        if (name == null) name = getClass().getSimpleName();
        return name;
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
