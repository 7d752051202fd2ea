package app.model

class CategoryHolder(
        val categoryName : String = ""
)
