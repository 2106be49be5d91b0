/*
 * Plain class with a nullable status; it is not a data class, so equality is by reference.
 */
package cn.belrafen.cinema.entity

class ResultServer(val status: Boolean?) {

}
