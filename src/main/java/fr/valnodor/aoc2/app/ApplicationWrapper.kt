package fr.valnodor.aoc2.app

import android.app.Application

/**
 * The application, as Koin hands it to code that has no context of its own.
 */
class ApplicationWrapper(val app: Application)
