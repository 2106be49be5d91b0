/*
 * One configurable entry with display flag, name, link and image, convertible to the law-system
 * config type.
 */
package cn.belrafen.cinema.entity

data class AccustationConfig(
        val show_status: Boolean,
        val name: String,
        val url: String,
        val type: String,
        val img: String
){
        /**
         * Builds a fresh LawSystemConfig from show_status, name, url and img; type is not carried
         * over.
         */
        fun mapToLawConfig():LawSystemResult.LawSystemConfig{
                val config =  LawSystemResult.LawSystemConfig()
                config.show_status = this.show_status
                config.name = this.name
                config.url = this.url
                config.img = this.img
                return config
        }
}
