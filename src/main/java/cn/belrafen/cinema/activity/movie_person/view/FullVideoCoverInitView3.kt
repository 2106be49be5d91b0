/*
 * A shared no-argument callback whose invoke does nothing.
 */
package cn.belrafen.cinema.activity.movie_person.view

internal object FullVideoCoverInitView3 : () -> Unit {
    override fun invoke() {
    }

}
