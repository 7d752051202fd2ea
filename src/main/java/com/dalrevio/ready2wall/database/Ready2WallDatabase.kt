package com.dalrevio.ready2wall.database

import app.core.dao.PostDao
import app.core.dao.SubredditDao
import k.v.h

/**
 * Declares only two DAOs; the other four are read from fields of Ready2WallDatabase_Impl.
 */
abstract class Ready2WallDatabase : h() {

    abstract fun getSubredditDao(): SubredditDao

    abstract fun getPostDao(): PostDao

    companion object {
    }

}
