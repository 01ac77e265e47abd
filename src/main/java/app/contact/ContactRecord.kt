package app.contact

/** The contact record of the lists and the details screen is [Contact] (one class; see README "Names"). */
typealias ContactRecord = Contact
