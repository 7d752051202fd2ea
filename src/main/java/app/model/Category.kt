package app.model

import d.e.b.c.g.a.d0

class Category(
        var id : String,
        var title : String,
        var description : String,
        var backgroundUrl : String,
        var highlighted : Boolean
) : Comparable<Any> {
    override fun compareTo(other: Any): Int {
        val c = other as Category
        return d0.J(title, c.title)
    }
}
