/*
 * Wraps a read-only list of Banner items under the name categories.
 */
package app.model.wrapper

import app.model.promo.Banner

class CategoryListHolder (val categories : List<Banner>) {
}
