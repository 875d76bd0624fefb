// Stand-in for the RuneLite host's callback hub (net.runelite.client.callback.Hooks): it prints
// each event the client posts, with its fields, and does nothing else.
package net.runelite.client.callback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import net.runelite.api.WorldView;
import net.runelite.api.hooks.Callbacks;

public class Hooks implements Callbacks {
    public Hooks() {
    }

    @Override
    public void post(Object event) {
        print("post", event);
    }

    @Override
    public void postDeferred(Object event) {
        print("postDeferred", event);
    }

    /**
     * The host draws its overlays here; the stand-in has none.
     */
    @Override
    public void drawAboveOverheads() {
    }

    @Override
    public void despawnWorldView(WorldView worldView) {
        System.out.println("despawnWorldView " + worldView.getId());
    }

    private static void print(String how, Object event) {
        StringBuilder line = new StringBuilder(how).append(' ').append(event.getClass().getSimpleName());
        for (Field field : event.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(event);
            } catch (IllegalAccessException e) {
                value = "?";
            }
            line.append(' ').append(field.getName()).append('=')
                .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
        }
        System.out.println(line);
    }
}
