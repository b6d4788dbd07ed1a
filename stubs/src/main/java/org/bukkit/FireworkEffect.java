// Stand-in for the Minecraft server API (Bukkit), which no registry here serves: only what DTC
// and bStats call, written from their calls.
package org.bukkit;

public final class FireworkEffect {

    public enum Type {
        BALL_LARGE
    }

    private final Type type;
    private final Color color;
    private final Color fade;
    private final boolean trail;
    private final boolean flicker;

    private FireworkEffect(Builder builder) {
        this.type = builder.type;
        this.color = builder.color;
        this.fade = builder.fade;
        this.trail = builder.trail;
        this.flicker = builder.flicker;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Type type;
        private Color color;
        private Color fade;
        private boolean trail;
        private boolean flicker;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Replaces any earlier colour, unlike Bukkit, where each call adds one more.
         */
        public Builder withColor(Color color) {
            this.color = color;
            return this;
        }

        public Builder withFade(Color fade) {
            this.fade = fade;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        /**
         * Builds even with no colour set, unlike Bukkit, which throws.
         */
        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
