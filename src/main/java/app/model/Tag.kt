package app.model

class Tag (
        var id : String,
        var title : String,
        var selected: Boolean
)
