package app.model

class Option (
        var id : String,
        var title : String,
        var selected: Boolean,
        var enabled: Boolean
)
