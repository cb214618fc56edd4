package fr.valnodor.aoc2.data.order.remote

/**
 * What a flash (a warning that the API attaches to a document) is about; nothing reads its
 * fields.
 */
class Details
