/*
 * Lets an implementer report, as a boolean, whether it takes over play status.
 */
package cn.belrafen.cinema.player.cover;

public interface TakeOverPlayStatus {
    boolean takeOverPlayStatus();
}
