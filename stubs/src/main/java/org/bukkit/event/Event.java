// Stand-in for the Bukkit API: org.bukkit.event.Event (only the members the plug-in and the host use).
package org.bukkit.event;

import org.jetbrains.annotations.NotNull;

public abstract class Event {
    private String name;
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    @NotNull
    public String getEventName() {
        if (name == null) name = getClass().getSimpleName();
        return name;
    }

    @NotNull
    public abstract HandlerList getHandlers();

    public final boolean isAsynchronous() {
        return async;
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
