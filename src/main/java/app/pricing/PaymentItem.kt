package app.pricing

/** A tapped plan of the price list (priceId is its Pricing). */
typealias PaymentItem = priceitems.PriceUi
