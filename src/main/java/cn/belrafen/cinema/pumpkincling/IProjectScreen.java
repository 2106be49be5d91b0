/*
 * Declares the IProjectScreen interface, which has no members.
 */
package cn.belrafen.cinema.pumpkincling;

public interface IProjectScreen {


}
