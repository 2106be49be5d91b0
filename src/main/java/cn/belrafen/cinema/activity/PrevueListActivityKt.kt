@file:JvmName("PrevueListActivityKt")

package cn.belrafen.cinema.activity

//从登录主页跳转到登录页的时候传附带参数到此页面
const val KEY_IS_FROM_PRIVACY = "KEY_IS_FROM_PRIVACY"

//从登录首页跳转到此页面时，返回是返回到登录首页，而不是main
const val KEY_IS_FROM_LOGIN = "KEY_IS_FROM_LOGIN"
