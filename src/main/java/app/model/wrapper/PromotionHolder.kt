/*
 * Wraps a single AppPromotion in a reassignable property.
 */
package app.model.wrapper

import app.model.promo.AppPromotion

class PromotionHolder (var promotion : AppPromotion) {
}
