package fr.valnodor.aoc2.app

import android.app.Application

/**
 * The running Application, as Koin hands it to code that has no Context of its own.
 */
class ApplicationWrapper(val app: Application)
