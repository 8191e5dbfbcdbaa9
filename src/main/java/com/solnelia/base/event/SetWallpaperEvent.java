/*
 * Carries only the id of the material that was just set as the wallpaper.
 */
package com.solnelia.base.event;

/**
 * Posted on the bus when a material has been set as the wallpaper; lists move their "used" mark
 * to it.
 */
public class SetWallpaperEvent {
    public int materialId;

    public SetWallpaperEvent(int materialId) {
        this.materialId = materialId;
    }
}
