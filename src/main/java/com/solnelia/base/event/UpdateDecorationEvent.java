package com.solnelia.base.event;

/**
 * Posted on the bus when a list's rows changed places (an ad row was removed), so the column
 * decorations are assigned again.
 */
public class UpdateDecorationEvent {
}
