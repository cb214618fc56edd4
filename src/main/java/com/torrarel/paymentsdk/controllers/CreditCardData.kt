package com.torrarel.paymentsdk.controllers

/** What the card form's fields hold, as typed (the number with its spaces, the expiry as MM/YY). */
class CreditCardData(var number: String = "", var cvv: String = "", var expiryDate: String = "")
