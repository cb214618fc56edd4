package fr.valnodor.aoc2.app

import android.app.Application

/**
 * The application, for code that has no context at hand (Koin gives it).
 */
class ApplicationWrapper(val app: Application)
