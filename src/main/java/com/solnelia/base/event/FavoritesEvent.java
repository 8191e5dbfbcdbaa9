/*
 * Carries one favourites change in three public fields set by the constructor; subscribers read
 * them and nothing changes them afterwards.
 */
package com.solnelia.base.event;

/**
 * Posted on the bus when a material is added to or removed from the favourites. needUpdate is
 * set when the change was made on a copy of the material that other lists don't share, so they
 * update their own.
 */
public class FavoritesEvent {
    public int materialId;
    public boolean isFavorites;
    public boolean needUpdate;

    public FavoritesEvent(int materialId, boolean isFavorites, boolean needUpdate) {
        this.materialId = materialId;
        this.isFavorites = isFavorites;
        this.needUpdate = needUpdate;
    }
}
