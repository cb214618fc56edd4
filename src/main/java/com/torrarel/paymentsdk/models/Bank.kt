package com.torrarel.paymentsdk.models

/** A bank that an iDEAL payment can go through: the bank choice dialog's row, ticked when chosen. */
class Bank(val id: String, val name: String, var isCheck: Boolean = false)
