// Stand-in of Forge's Event, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.eventbus.api;

public class Event {
}
