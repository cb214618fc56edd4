/*
 * Bootstraps the Android process: it configures and launches a monitoring agent, starts the global
 * dependency container, and builds the image loader, and it brings up the analytics, attribution,
 * session-capture, crash-reporting and Cardinal SDKs. onCreate runs first and must finish its
 * container start before initializeSdks is called, because initializeSdks reads
 * GlobalContainer.current and throws if it is null. Five synchronized lazies are shared state:
 * createImageLoader reads the dependency holder, and initializeSdks reads the SDK holder and the
 * Cardinal initializer. Much of the Cardinal setup updates pairs of static counters with bitwise
 * sums and throws whenever a sum has the wrong parity.
 */
package me.valnodor.sephorame

import actions.StartupAction
import agent.AgentClock
import agent.AgentCore
import agent.AgentSettings
import agent.AgentStarter
import agent.AgentState
import agent.AppStartAction
import agentconfig.AgentConfiguration
import agentconfig.ConfigurationBuilder
import agentconfig.PrivacyOptions
import agentconfig.PrivacyState
import agentlaunch.AgentInfo
import agentlaunch.AgentLauncher
import agentlog.AgentLog
import agentsession.SessionState

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import appdi.AppDeclaration
import appstart.AppStartMonitor
import appstartup.AppLazyInitializer
import appstartup.StartupCoroutine
import appstartup.StartupInitializer
import arith.OpaqueMath
import callbacks.ActionCallback
import capture.CaptureCallback
import capture.CaptureSdk
import captureconsent.ConsentManager
import captureevents.EventTracker

import cardinal.AppInfoCollector
import cardinal.CardinalConfigurator
import cardinal.CardinalLogger
import cardinal.CardinalState
import cardinal.ComponentBundle
import cardinal.ConfigSnapshot
import cardinal.ConfigValidator
import cardinal.DeviceInfoCollector
import cardinal.IdEncoder
import cardinal.LassoCollector
import cardinal.LassoManager
import cardinal.LassoTask
import cardinal.SessionTracker
import cardinal.StackCounters
import cardinal.StateRules
import cardinalclient.CardinalClient
import cardinalerrors.InvalidInputException
import cardinaloptions.Environment
import cardinaloptions.UiType
import cardinalsetup.CardinalInitializer
import cardinalsetupimpl.CardinalInitializerImpl
import cardinalui.UiCustomization

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.internal.measurement.Z_2
import com.google.firebase.analytics.FirebaseAnalytics

import coroutines.CoroutineLauncher
import coroutines.ScopeFactory
import crashreporting.CrashReporter
import events.EventStamp

import eighteenthfeature.EighteenthFeatureModule
import eighthfeature.EighthFeatureModule
import eleventhfeature.EleventhFeatureModule
import fifteenthfeature.FifteenthFeatureModule
import fifthfeature.FifthFeatureModule
import firstfeature.FirstFeatureModule
import fourteenthfeature.FourteenthFeatureModule
import fourthfeature.FourthFeatureModule
import nineteenthfeature.NineteenthFeatureModule
import ninthfeature.NinthFeatureModule
import secondfeature.SecondFeatureModule
import seventeenthfeature.SeventeenthFeatureModule
import seventhfeature.SeventhFeatureModule
import sixteenthfeature.SixteenthFeatureModule
import sixthfeature.SixthFeatureModule
import tenthfeature.TenthFeatureModule
import thirdfeature.ThirdFeatureModule
import thirteenthfeature.ThirteenthFeatureModule
import twelfthfeature.TwelfthFeatureModule
import twentiethfeature.TwentiethFeatureModule
import twentyfirstfeature.TwentyFirstFeatureModule
import twentysecondfeature.TwentySecondFeatureModule

import imagedecoding.DecoderFactory
import imagefactories.FactoryRegistration
import imagefetch.NetworkFetcherFactory
import imageformats.FormatDecoderFactory
import imagekeys.ImageKeys
import imagekeys.RequestKeys
import imageloader.DeferredComponent
import imageloader.ImageComponentRegistry
import imageloader.ImageExtrasBuilder
import imageloader.ImageLoaderInstance
import imageloader.ImageLoaderProvider
import imageloader.ImageUri
import imagemapping.TypeMapper
import imagenet.CallFactoryProvider
import imagesetup.ImageLoaderDependencies
import imagesize.PixelSize
import imagesources.ImageSource
import instrumentation.UiFramework

import java.lang.ref.WeakReference
import java.util.regex.Pattern

import koinapp.ContainerApplication
import koinerrors.AlreadyStartedException
import koinglobal.GlobalContainer
import listutil.ListUtils
import logging.AppLog
import naming.ActivityNamer

import org.json.JSONArray

import privacy.PrivacyOptionsBuilder
import privacylevels.DataCollectionLevels
import replay.ReplayStorage
import replay.ReplayTimer
import replayencoding.FrameEncoder
import settings.SharedSettings
import shared.ImageLoaderBuilder
import tasks.CompletionSource
import thirdparty.ThirdPartySdks

/**
 * Application subclass that also acts as the image-loader provider and the startup initializer.
 * onCreate launches the agent and the container, and initializeSdks does the one-time SDK wiring
 * behind the started flag.
 */
class ValnodorApplication : Application(), ImageLoaderProvider, StartupInitializer {

    /**
     * Becomes true only on the last line of initializeSdks. If any step before it throws, the flag
     * stays false, and a later call repeats the whole sequence from loadModules onward.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Each lazy builds its value through AppLazyInitializer with this application and a distinct
     * index. SYNCHRONIZED mode runs each initializer at most once, even when the first reads come
     * from different threads. Callers cast the values: index 0 becomes ThirdPartySdks, index 2
     * becomes CardinalInitializer, and index 3 becomes ImageLoaderDependencies.
     */
    @JvmField
    val analyticsHolderLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppLazyInitializer(this, 0))

    @JvmField
    val networkLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppLazyInitializer(this, 1))

    /**
     * initializeSdks casts this value first to CardinalInitializer and then to
     * CardinalInitializerImpl, so the initializer for index 2 must produce the implementation
     * class or the second cast throws ClassCastException.
     */
    @JvmField
    val cardinalConfigLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppLazyInitializer(this, 2))

    /**
     * The first createImageLoader call forces this holder into existence. Its context seeds the
     * builder and its callFactory backs the network fetcher.
     */
    @JvmField
    val dependencyHolderLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppLazyInitializer(this, 3))

    @JvmField
    val extraLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppLazyInitializer(this, 4))

    /**
     * Builds the loader from the dependency holder rather than from the context argument. It ends
     * up with two decoders, one mapper, one fetcher, no interceptors and no keyers, plus one extra
     * stored in the builder's extras map.
     */
    override fun createImageLoader(context: Context): ImageLoaderInstance {
        val dependencies = dependencyHolderLazy.value as ImageLoaderDependencies
        val builder = ImageLoaderBuilder(dependencies.context)
        val interceptors = ArrayList<Any>()
        val mappers = ArrayList<Any>()
        val keyers = ArrayList<Any>()
        val fetchers = ArrayList<Any>()
        val decoders = ArrayList<Any>()
        val decoderFactory = DecoderFactory()
        // Both decoders are wrapped in DeferredComponent with the same argument 0, and they are
        // added in this order: DecoderFactory first, then FormatDecoderFactory.
        decoders.add(DeferredComponent(decoderFactory, 0))
        val formatDecoderFactory = FormatDecoderFactory()
        decoders.add(DeferredComponent(formatDecoderFactory, 0))
        // The mapper goes in as a pair with the ImageSource class, so the registry receives the
        // input type it is keyed on along with the mapper itself.
        val typeMapper = TypeMapper(5)
        val mappedClass = ImageSource::class
        mappers.add(Pair(typeMapper, mappedClass))
        // The fetcher wraps the holder's callFactory, so network fetches go through the same call
        // factory the dependency holder owns. It is registered with the ImageUri class as its
        // input type.
        val fetcherFactory = NetworkFetcherFactory(CallFactoryProvider(dependencies.callFactory, 14))
        val fetchedClass = ImageUri::class
        fetchers.add(FactoryRegistration(25, fetcherFactory, fetchedClass))
        // The registry constructor takes the five lists by position: interceptors, mappers,
        // keyers, fetchers, decoders. Swapping two arguments would file components under the wrong
        // role without any compile error, since all the lists are typed as Any.
        builder.components = ImageComponentRegistry(
            ListUtils.toImmutable(interceptors),
            ListUtils.toImmutable(mappers),
            ListUtils.toImmutable(keyers),
            ListUtils.toImmutable(fetchers),
            ListUtils.toImmutable(decoders)
        )
        val requestKey = RequestKeys.key
        val imageKey = ImageKeys.key
        val pixelSize = PixelSize(200)
        // The 200-valued PixelSize is stored under ImageKeys.key in the builder's extras map
        // before build, so it reaches the built loader's extras.
        val sizeKey = ImageKeys.key
        (builder.extras as ImageExtrasBuilder).map.put(sizeKey, pixelSize)
        return builder.build()
    }

    /**
     * One-time SDK bring-up that runs in this order: feature modules, analytics consent,
     * AppsFlyer, the capture SDK, the crash-reporting collection flag, Cardinal configuration, and
     * finally the agent privacy options. It returns at once when started is already true. It needs
     * onCreate to have registered the container, and an exception from any step propagates to the
     * caller with started still false.
     */
    fun initializeSdks() {
        if (started) {
            return
        }
        // GlobalContainer.current is set only inside onCreate's synchronized block, so calling
        // this method before onCreate reaches that block ends here with IllegalStateException.
        val container = GlobalContainer.current
        if (container == null) {
            throw IllegalStateException("KoinApplication has not been started")
        }
        // Adds all twenty-two feature modules to the running container in a single call, with true
        // as the second argument. On a retry after a failed call, this call runs again.
        container.loadModules(
            listOf(
                FirstFeatureModule.module,
                SecondFeatureModule.module,
                ThirdFeatureModule.module,
                FourthFeatureModule.module,
                FifthFeatureModule.module,
                SixthFeatureModule.module,
                SeventhFeatureModule.module,
                EighthFeatureModule.module,
                NinthFeatureModule.module,
                TenthFeatureModule.module,
                EleventhFeatureModule.module,
                TwelfthFeatureModule.module,
                ThirteenthFeatureModule.module,
                FourteenthFeatureModule.module,
                FifteenthFeatureModule.module,
                SixteenthFeatureModule.module,
                SeventeenthFeatureModule.module,
                EighteenthFeatureModule.module,
                NineteenthFeatureModule.module,
                TwentiethFeatureModule.module,
                TwentyFirstFeatureModule.module,
                TwentySecondFeatureModule.module
            ),
            true
        )
        val sdks = analyticsHolderLazy.value as ThirdPartySdks
        val analyticsHolder = sdks.analytics
        val enabled: Boolean = true
        // The first read of analyticsHolderLazy builds the SDK holder. The measurement object
        // behind FirebaseAnalytics is handed a Z_2 built from the measurement itself, the enabled
        // flag (true) and 1.
        val measurement = (analyticsHolder.delegate as FirebaseAnalytics).a
        measurement.b(Z_2(measurement, enabled, 1))
        val appsFlyerHolder = sdks.appsFlyer
        val devKey = appsFlyerHolder.b as String
        val appsFlyer = appsFlyerHolder.e as AppsFlyerLib
        val appsFlyerContext = appsFlyerHolder.c as Context
        // The dev key, the SDK instance and the context all come from fields of the holder. The
        // second init argument is the conversion listener, passed as null here. start follows
        // init, and debug logging is switched off after start.
        appsFlyer.init(devKey, null, appsFlyerContext)
        appsFlyer.start(appsFlyerContext)
        appsFlyer.setDebugLog(false)
        // The capture SDK starts on the holder's application. The opt-in is logged and then set to
        // true before the launch-screen name is logged and the screen event is tracked, and submit
        // runs last.
        CaptureSdk.start(sdks.captureSettings.application)
        val captureLogger = CaptureSdk.logger
        captureLogger.log("CS_API, optIn")
        val consentManager = ConsentManager.INSTANCE
        consentManager.setOptIn(true, CaptureCallback(0))
        captureLogger.log("CS_API, screenName = Launch screen")
        val trackedApplication = EventTracker.application
        EventTracker.track("send_screen_name")
        consentManager.submit(CaptureCallback(2))
        AppLog.INSTANCE.log("contentSquare started")
        // Turns crash-report collection on under the arbiter's monitor: it clears active, sets
        // explicitValue to true, and persists the firebase_crashlytics_collection_enabled
        // preference as true with an asynchronous apply.
        val arbiter = (sdks.crashReporter as CrashReporter).crashlytics.core.dataCollectionArbiter
        synchronized(arbiter) {
            arbiter.active = false
            arbiter.explicitValue = enabled
            val editor = (arbiter.source as SharedPreferences).edit()
            editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            editor.apply()
            synchronized(arbiter.lock) {
                // Brings the arbiter's completion source in line with isEnabled. When enabled and
                // not yet resolved, the pending source is completed once and marked resolved. When
                // disabled but resolved, a fresh source replaces it, so anything that waits on it
                // later stays pending. The resolved flag keeps complete from being called twice on
                // the same source.
                if (arbiter.isEnabled()) {
                    if (!arbiter.resolved) {
                        (arbiter.attachment as CompletionSource).complete(null)
                        arbiter.resolved = true
                    }
                } else if (arbiter.resolved) {
                    arbiter.attachment = CompletionSource()
                    arbiter.resolved = false
                }
            }
        }
        val cardinalInitializer = cardinalConfigLazy.value as CardinalInitializer
        val appContext: Context = applicationContext
        val cardinalImpl = cardinalInitializer as CardinalInitializerImpl
        // The array lists the five challenge UI types, in this order, that the Cardinal settings
        // below accept as their source.
        val uiTypes = JSONArray()
        uiTypes.put(UiType.OTP)
        uiTypes.put(UiType.SINGLE_SELECT)
        uiTypes.put(UiType.MULTI_SELECT)
        uiTypes.put(UiType.OOB)
        uiTypes.put(UiType.HTML)
        val uiCustomization = UiCustomization()
        // The settings use the production environment, those UI types, the active flag (which
        // later becomes the collector's loggingEnabled) and a default UiCustomization.
        val cardinalSettings = SharedSettings(0)
        cardinalSettings.environment = Environment.PRODUCTION
        cardinalSettings.source = uiTypes
        cardinalSettings.active = true
        cardinalSettings.attachment = uiCustomization
        val client = cardinalImpl.clientLazy.value
        // This compares CardinalClient's class name with itself, so it is true and the caller
        // stack scan further down always runs.
        val checkCaller = CardinalClient::class.java.name == CardinalClient::class.java.name
        val configurator = CardinalClient.configurator
        val entryCounter = CardinalConfigurator.primaryCounter
        // The expression a xor b plus twice a and b equals a plus b, so entryMix is primaryCounter
        // plus 41. For example, a primaryCounter of 0 gives 41: secondaryCounter becomes 41, the
        // value is odd and setup goes on. A primaryCounter of 1 gives 42, which is even, so the
        // method throws NullPointerException.
        val entryMix = (entryCounter xor 0x29) + ((entryCounter and 0x29) shl 1)
        CardinalConfigurator.secondaryCounter = entryMix % 128
        if (entryMix % 2 == 0) {
            // In the even case the transition check runs but its result is discarded before the
            // throw, so the state stays as it was.
            StateRules.canTransition(CardinalConfigurator.state, CardinalState.Configured)
            throw NullPointerException()
        }
        val currentState = CardinalConfigurator.state
        val configuredState = CardinalState.Configured
        // Only a permitted move from the current state to Configured goes on. Otherwise the else
        // branch logs error 10101 with both states and skips the whole Cardinal setup.
        if (StateRules.canTransition(currentState, configuredState)) {
            val checkCounter = CardinalConfigurator.secondaryCounter
            // Here a and b plus a or b equals a plus b, so checkMix is secondaryCounter plus 71.
            // Continuing the trace, 41 gives 112, which is even: primaryCounter becomes 112 and no
            // exception is thrown.
            val checkMix = (checkCounter and 0x47) + (checkCounter or 0x47)
            CardinalConfigurator.primaryCounter = checkMix % 128
            if (checkMix % 2 != 0) {
                throw NullPointerException()
            }
            // On a null context, error 10102 is logged and InvalidInputException is thrown before
            // any state changes.
            if (appContext == null) {
                val logger = CardinalConfigurator.logger
                val loggerCounter = CardinalLogger.secondaryCounter
                // Twice a or b minus a xor b equals a plus b, so the logger's primaryCounter
                // becomes its secondaryCounter plus 45, reduced mod 128.
                CardinalLogger.primaryCounter = (((loggerCounter or 0x2d) shl 1) - (loggerCounter xor 0x2d)) % 128
                logger.error(10102.toString(), "Invalid Activity: Null Activity.", null)
                val loggedCounter = CardinalLogger.primaryCounter
                val loggedAnd = loggedCounter and 0x6f
                val loggedOr = loggedCounter or 0x6f
                // The and/or form reduces to a plus b as well, so the logger's secondaryCounter
                // becomes its primaryCounter plus 111, mod 128. The same pair of updates brackets
                // every logger.error call in this method.
                CardinalLogger.secondaryCounter = (((loggedAnd or loggedOr) shl 1) - (loggedOr xor loggedAnd)) % 128
                val cause = Throwable("Invalid Input Exception - Application Context")
                throw InvalidInputException("InvalidInputException", cause)
            }
            // Validation runs before the state change, so a validation exception leaves the
            // configurator outside Configured, and the transition can be attempted again.
            ConfigValidator.validate(cardinalSettings.resolved)
            CardinalConfigurator.logger.info(
                "CardinalConfigure",
                StringBuilder("SDKAppID: ").append(CardinalConfigurator.sdkAppId(appContext)).toString()
            )
            // State moves to Configured before the snapshot and configuration are stored. An
            // exception after this point leaves the state Configured without the settings
            // attached.
            CardinalConfigurator.state = configuredState
            WeakReference(appContext.applicationContext)
            val stateCounter = CardinalConfigurator.secondaryCounter
            val stateAnd = stateCounter and 0x5b
            val stateOr = stateCounter or 0x5b
            // This reduces to secondaryCounter plus 91. Continuing the trace, secondaryCounter is
            // still 41, so the sum is 132: primaryCounter becomes 4 and the even result skips the
            // throw.
            val stateMix = ((stateAnd or stateOr) shl 1) - (stateOr xor stateAnd)
            CardinalConfigurator.primaryCounter = stateMix % 128
            // In the odd case the snapshot and configuration are stored before
            // NullPointerException is thrown, so they persist even though the method fails.
            if (stateMix % 2 != 0) {
                CardinalConfigurator.configSnapshot = ConfigSnapshot.from(cardinalSettings)
                configurator.configuration = cardinalSettings
                throw NullPointerException()
            }
            CardinalConfigurator.configSnapshot = ConfigSnapshot.from(cardinalSettings)
            configurator.configuration = cardinalSettings
            val storedCounter = CardinalConfigurator.primaryCounter
            // storedXor is the counter xor 41 and storedCarry is twice the counter and 41, and the
            // outer expression sums them, giving storedMix equal to the counter plus 41. In the
            // trace, 4 gives 45: the value is odd, so the method goes on, and secondaryCounter
            // becomes 45.
            val storedXor = (storedCounter and 0x29.inv()) or (0x29 and storedCounter.inv())
            val storedCarry = (storedCounter and 0x29) shl 1
            val storedMix = ((storedXor or storedCarry) shl 1) - (storedXor xor storedCarry)
            CardinalConfigurator.secondaryCounter = storedMix % 128
            if (storedMix % 2 == 0) {
                throw NullPointerException()
            }
            // Scans the call stack for the first caller outside the configurator and java.lang.Thread
            // to find out whether CardinalClient started the configuration.
            var calledFromClient = false
            // callerOr equals the counter or 91, so the update sets secondaryCounter to
            // storedCounter plus 91. In the trace that is 4 plus 91, or 95.
            if (checkCaller) {
                val callerAnd = storedCounter and 0x5b
                val callerOr = (storedCounter xor 0x5b) or callerAnd
                CardinalConfigurator.secondaryCounter = (((callerAnd or callerOr) shl 1) - (callerOr xor callerAnd)) % 128
                // Element 0 of a freshly created stack trace is the frame of initializeSdks
                // itself, which is why the scan starts at index 1.
                val stackTrace = Throwable().stackTrace
                val stackCounter = StackCounters.secondaryCounter
                val stackAnd = stackCounter and 0x51
                // This is the and-plus-or form again, so StackCounters.primaryCounter becomes the
                // secondary counter plus 81, mod 128.
                StackCounters.primaryCounter = (stackAnd + ((stackCounter xor 0x51) or stackAnd)) % 128
                var index = 1
                var className: String? = null
                var searching = true
                while (searching) {
                    if (index < stackTrace.size) {
                        val loopCounter = StackCounters.primaryCounter
                        val loopXor = loopCounter xor 0x39
                        val loopShift = ((loopCounter and 0x39) or loopXor) shl 1
                        val loopNegated = -loopXor
                        // loopShift is twice the counter or 57 and loopNegated is minus the
                        // counter xor 57, so loopMix equals the counter plus 57. The loop never
                        // changes primaryCounter, so the parity is the same on every pass: one
                        // even value makes the first pass throw ArithmeticException.
                        val loopMix = ((loopShift or loopNegated) shl 1) - (loopShift xor loopNegated)
                        StackCounters.secondaryCounter = loopMix % 128
                        val element = stackTrace[index]
                        val isConfigurator: Boolean
                        if (loopMix % 2 == 0) {
                            isConfigurator = element.className == CardinalConfigurator::class.java.name
                            val failure = 6 / 0
                        } else {
                            isConfigurator = element.className == CardinalConfigurator::class.java.name
                        }
                        // The search stops at the first frame that is not the configurator and
                        // whose class name does not begin with java.lang.Thread, since indexOf of
                        // 0 means a prefix match.
                        if (!isConfigurator && element.className.indexOf("java.lang.Thread") != 0) {
                            val foundCounter = StackCounters.primaryCounter
                            val foundAnd = foundCounter and 0x67
                            StackCounters.secondaryCounter = (((foundCounter or 0x67) and foundAnd.inv()) + (foundAnd shl 1)) % 128
                            className = element.className
                            val nameCounter = StackCounters.primaryCounter
                            val nameAnd = nameCounter and 0x3b
                            StackCounters.secondaryCounter =
                                OpaqueMath.reduce((nameCounter or 0x3b) and nameAnd.inv(), (nameAnd shl 1).inv(), 1, 128)
                            searching = false
                        } else {
                            // 0xffffffba is the bitwise inverse of 0x45, so stepped equals index
                            // minus 70, and the next line adds 71. The net step is plus one: for
                            // example, index 1 gives minus 69 and then 2.
                            val stepped = (index xor 0xffffffba.toInt()) + ((index and 0x45.inv()) shl 1)
                            index = (stepped xor 0x47) + ((stepped and 0x47) shl 1)
                            val stepCounter = StackCounters.primaryCounter
                            val stepShift = (stepCounter or 0xf) shl 1
                            val stepNegated = -((stepCounter.inv() and 0xf) or (stepCounter and 0xf.inv()))
                            StackCounters.secondaryCounter = ((stepShift xor stepNegated) + ((stepNegated and stepShift) shl 1)) % 128
                        }
                    } else {
                        val endCounter = StackCounters.secondaryCounter
                        val endAnd = endCounter and 0x63
                        val endOr = -(-(endCounter or 0x63))
                        // endAnd plus endOr equals the counter plus 99. An odd result throws
                        // ArithmeticException once the trace is exhausted. Otherwise the scan ends
                        // with no class name.
                        val endMix = (endAnd and endOr) + (endOr or endAnd)
                        StackCounters.primaryCounter = endMix % 128
                        if (endMix % 2 != 0) {
                            val failure = 40 / 0
                        }
                        className = null
                        searching = false
                    }
                }
                // When the scan runs out of frames, className is null and the non-null assertion
                // throws NullPointerException at this point.
                if (className!! == CardinalClient::class.java.name) {
                    val matchCounter = CardinalConfigurator.secondaryCounter
                    val matchMix = ((matchCounter or 0x66) shl 1) - (matchCounter xor 0x66)
                    CardinalConfigurator.primaryCounter = (matchMix.inv() + (matchMix shl 1)) % 128
                    calledFromClient = true
                }
            }
            // externalCaller is false only when the first frame outside the configurator belongs
            // to CardinalClient. The value is stored on the configurator and then read back for
            // LassoTask.
            val externalCaller: Boolean
            if (calledFromClient) {
                externalCaller = false
            } else {
                val fallbackCounter = CardinalConfigurator.primaryCounter
                // Minus 2 minus the inverse of x equals x minus 1, and x is the counter plus 42,
                // so secondaryCounter becomes primaryCounter plus 41, mod 128.
                CardinalConfigurator.secondaryCounter =
                    (-2 - ((fallbackCounter and 0x2a) + (fallbackCounter or 0x2a)).inv()) % 128
                externalCaller = true
            }
            CardinalConfigurator.externalCaller = externalCaller
            CardinalConfigurator.logger.info("CardinalConfigure", "LASSO started")
            val lassoManager = LassoManager.getInstance()
            val externalCallerFlag = CardinalConfigurator.externalCaller
            val managerCounter = LassoManager.secondaryCounter
            // The left operand is the counter xor 79, so the sum is the counter plus 79, mod 128.
            LassoManager.primaryCounter =
                (((managerCounter and 0x4f.inv()) or (managerCounter.inv() and 0x4f)) + ((managerCounter and 0x4f) shl 1)) % 128
            val collector = LassoManager.collector
            // Any exception in the collector setup, including the NullPointerException thrown in
            // the odd branch below, is caught here. The catch logs error 10104 with the localized
            // message and sets collected to false, and execution still goes on to create the
            // LassoTask.
            val collected = try {
                collector.loggingEnabled = cardinalSettings.active
                collector.sessionTracker = SessionTracker()
                collector.attach(appContext)
                collector.deviceInfo = DeviceInfoCollector(appContext)
                collector.appInfo = AppInfoCollector(appContext)
                val collectorCounter = LassoCollector.secondaryCounter
                val collectorAnd = collectorCounter and 0x6b
                val collectorOr = (collectorCounter xor 0x6b) or collectorAnd
                // The and/or form gives the collector's secondary counter plus 107. In the odd
                // case, refresh and sessionId still run before the throw.
                val collectorMix = ((collectorAnd or collectorOr) shl 1) - (collectorOr xor collectorAnd)
                LassoCollector.primaryCounter = collectorMix % 128
                if (collectorMix % 2 != 0) {
                    CardinalConfigurator.refresh()
                    CardinalConfigurator.sessionId()
                    throw NullPointerException()
                }
                // refresh runs before sessionId is read. The encoded session id becomes the
                // collector's referenceId, and a snapshot of the settings is stored next to it.
                CardinalConfigurator.refresh()
                val sessionId = CardinalConfigurator.sessionId()
                val idCounter = LassoCollector.secondaryCounter
                val idAnd = idCounter and 5
                val idShift = ((idCounter xor 5) or idAnd) shl 1
                val idNegated = -((idCounter or 5) and idAnd.inv())
                // idShift is twice the counter or 5 and idNegated is minus the counter xor 5, so
                // the sum is the counter plus 5.
                LassoCollector.primaryCounter = ((idShift and idNegated) + (idNegated or idShift)) % 128
                collector.referenceId = IdEncoder.encode(sessionId)
                collector.settingsSnapshot = cardinalSettings.snapshot()
                true
            } catch (e: Exception) {
                val errorLogger = CardinalLogger.getInstance()
                val localizedMessage = e.localizedMessage
                val errorCounter = CardinalLogger.secondaryCounter
                CardinalLogger.primaryCounter = (((errorCounter or 0x2d) shl 1) - (errorCounter xor 0x2d)) % 128
                errorLogger.error(10104.toString(), localizedMessage, null)
                val erroredCounter = CardinalLogger.primaryCounter
                val erroredAnd = erroredCounter and 0x6f
                val erroredOr = erroredCounter or 0x6f
                CardinalLogger.secondaryCounter = (((erroredAnd or erroredOr) shl 1) - (erroredOr xor erroredAnd)) % 128
                false
            }
            // This check sits outside the try, so when the collector succeeded and
            // secondaryCounter plus 101 is odd, the ArithmeticException escapes initializeSdks.
            if (collected) {
                val doneMix = LassoCollector.secondaryCounter + 101
                LassoCollector.primaryCounter = doneMix % 128
                if (doneMix % 2 != 0) {
                    val failure = 67 / 0
                }
            }
            // The task is built whether or not collection succeeded, and it carries the caller
            // flag read earlier.
            val lassoTask = LassoTask(appContext, externalCallerFlag)
            val taskCollector = LassoManager.collector
            val taskCounter = LassoCollector.primaryCounter
            val taskXor = taskCounter xor 0x59
            val taskShift = ((taskCounter and 0x59) or taskXor) shl 1
            val taskNegated = -taskXor
            // This reduces to the collector's primaryCounter plus 89. The task is assigned before
            // the parity check, so an even value throws only after the collector already holds the
            // task.
            val taskMix = (taskShift xor taskNegated) + ((taskShift and taskNegated) shl 1)
            LassoCollector.secondaryCounter = taskMix % 128
            val taskParity = taskMix % 2
            taskCollector.task = lassoTask
            if (taskParity == 0) {
                val failure = 37 / 0
            }
            val finishCounter = LassoManager.secondaryCounter
            // An odd sum throws NullPointerException. Otherwise primaryCounter is set again, to
            // the manager's secondaryCounter plus 17.
            val finishMix = finishCounter + 79
            LassoManager.primaryCounter = finishMix % 128
            if (finishMix % 2 != 0) {
                throw NullPointerException()
            }
            LassoManager.primaryCounter = (((finishCounter or 0x11) shl 1) - (finishCounter xor 0x11)) % 128
            val doneCounter = CardinalConfigurator.primaryCounter
            val doneAnd = doneCounter and 0x3d
            // doneXor is the counter xor 61 and doneCarry is twice the counter and 61, so the
            // configurator's secondaryCounter becomes primaryCounter plus 61.
            val doneXor = (doneCounter or 0x3d) and doneAnd.inv()
            val doneCarry = -(-(doneAnd shl 1))
            CardinalConfigurator.secondaryCounter = ((doneXor xor doneCarry) + ((doneXor and doneCarry) shl 1)) % 128
        } else {
            // When the transition is rejected, the error message names the current state followed
            // by the requested Configured state.
            val logger = CardinalConfigurator.logger
            val message = StringBuilder("Error: Current State, Next state  :").append(CardinalConfigurator.state).append(", ")
                .append(configuredState).toString()
            val rejectCounter = CardinalLogger.secondaryCounter
            CardinalLogger.primaryCounter = (((rejectCounter or 0x2d) shl 1) - (rejectCounter xor 0x2d)) % 128
            logger.error(10101.toString(), message, null)
            val rejectedCounter = CardinalLogger.primaryCounter
            val rejectedAnd = rejectedCounter and 0x6f
            val rejectedOr = rejectedCounter or 0x6f
            CardinalLogger.secondaryCounter = (((rejectedAnd or rejectedOr) shl 1) - (rejectedOr xor rejectedAnd)) % 128
            // Minus 2 minus the inverse of x plus 98 equals x plus 97. An odd result throws
            // NullPointerException even on this rejection path.
            val rejectMix = -2 - (CardinalConfigurator.secondaryCounter + 98).inv()
            CardinalConfigurator.primaryCounter = rejectMix % 128
            if (rejectMix % 2 != 0) {
                throw NullPointerException()
            }
        }
        val privacyTag = PrivacyOptions.TAG
        val privacyBuilder = PrivacyOptionsBuilder()
        // Privacy options start at data collection level 3. They are applied only when the agent
        // has started and the stored configuration has user opt-in enabled.
        privacyBuilder.dataCollectionLevel = 3
        var privacyOptions = PrivacyOptions(privacyBuilder)
        val starterTag = AgentStarter.TAG
        val agentStarted = AgentState.started
        if (agentStarted.get()) {
            val agentSettings = AgentSettings.INSTANCE
            if (agentSettings.configuration.userOptIn) {
                val crashReportingOptedIn = privacyOptions.crashReportingOptedIn
                // With crash reporting off and crash replay on, the options are rebuilt. Replay is
                // cleared only when screenRecordOptedIn is null; otherwise replay stays true in
                // the rebuilt options. The warning is logged whenever debug is enabled.
                if (!crashReportingOptedIn) {
                    val crashReplayOptedIn = privacyOptions.crashReplayOptedIn
                    if (crashReplayOptedIn) {
                        val correctedBuilder = PrivacyOptionsBuilder(0)
                        correctedBuilder.dataCollectionLevel = privacyOptions.dataCollectionLevel
                        correctedBuilder.crashReportingOptedIn = crashReportingOptedIn
                        correctedBuilder.crashReplayOptedIn = crashReplayOptedIn
                        val screenRecord = privacyOptions.screenRecordOptedIn
                        correctedBuilder.screenRecordOptedIn = screenRecord
                        if (screenRecord == null) {
                            correctedBuilder.crashReplayOptedIn = false
                        }
                        privacyOptions = PrivacyOptions(correctedBuilder)
                        if (AgentState.debugEnabled) {
                            AgentLog.warn(AgentStarter.TAG, "CrashReplayOptedIn cannot be true when CrashReportOptIn is false")
                        }
                    }
                }
                // The comparison is against the current session's privacy options, since
                // agentStarted is true on this path. Preferences and the agent are updated only
                // when the options differ, so calling with equal options writes nothing.
                if (privacyOptions != (if (!agentStarted.get()) PrivacyState.DEFAULT.options else SessionState.current().privacy.options)) {
                    val editor = agentSettings.preferences.sharedPreferences.edit()
                        .putBoolean("DTXOptInCrashes", privacyOptions.crashReportingOptedIn)
                        .putString("DTXDataCollectionLevel", DataCollectionLevels.toName(privacyOptions.dataCollectionLevel))
                        .putBoolean("DTXCrashReplayOptedIn", privacyOptions.crashReplayOptedIn)
                    val screenRecordOptedIn = privacyOptions.screenRecordOptedIn
                    if (screenRecordOptedIn == null) {
                        // Screen-record opt-in is stored as three states: -1 for unset (null), 1
                        // for true and 0 for false.
                        editor.putInt("DTXCScreenRecordOptedIn", -1)
                    } else {
                        editor.putInt("DTXCScreenRecordOptedIn", if (screenRecordOptedIn) 1 else 0)
                    }
                    editor.apply()
                    val privacyState = PrivacyState(privacyOptions)
                    val coreTag = AgentCore.TAG
                    // The new privacy state goes to the agent core with true and the current clock
                    // time after the preferences are saved.
                    AgentCore.updatePrivacy(true, privacyState, AgentClock.INSTANCE.now())
                }
            }
        }
        // Set last, so only a call that got through every step stops later calls from running the
        // sequence again.
        started = true
    }

    /**
     * Builds an agent configuration, launches the agent at most once, calls the platform onCreate,
     * starts the global container, and launches the startup coroutine, in that order. Agent setup
     * failures only skip the rest of the agent setup. The container start still runs.
     */
    override fun onCreate() {
        val agentInfoTag = AgentInfo.TAG
        val configurationBuilder = ConfigurationBuilder()
        val defaultMode = ConfigurationBuilder.DEFAULT_MODE
        val beaconUrl = configurationBuilder.beaconUrl
        var configuration: AgentConfiguration?
        if (beaconUrl != null && configurationBuilder.agentMode != 0) {
            val trimmedBeacon = beaconUrl.trim()
            // An input that is empty after trimming counts as absent.
            val normalizedInput: String? = if (trimmedBeacon.length <= 0) null else trimmedBeacon
            val beaconEndpoint: String?
            if (normalizedInput != null) {
                // Group 1 is an optional http or https scheme. Group 2 is the host, with optional
                // user info and port. Group 3 is the path after the first slash. matches requires
                // the whole input to fit this pattern.
                val matcher = Pattern.compile("^(https?://)?([^\\s/$.?#](?::?[^\\s?]*\\@)?[^\\s/:?]*(?::[\\d]+)?)(?:/|$)([^\\s?]*)")
                    .matcher(normalizedInput)
                matcher.find()
                if (matcher.matches()) {
                    val scheme = matcher.group(1)
                    val host = matcher.group(2)
                    val path = matcher.group(3)
                    if (host != null && !host.isEmpty() && (path != null && !path.isEmpty())) {
                        val builder = StringBuilder()
                        builder.append(if (scheme == null) "https://" else scheme)
                        builder.append(host)
                        if (!path.isEmpty()) {
                            builder.append("/")
                            // Only one trailing slash is dropped, so a path ending in a double
                            // slash keeps one slash.
                            if (path.endsWith("/")) {
                                builder.append(path, 0, path.length - 1)
                            } else {
                                builder.append(path)
                            }
                        }
                        beaconEndpoint = builder.toString()
                    } else {
                        beaconEndpoint = null
                    }
                } else {
                    beaconEndpoint = null
                }
            } else {
                beaconEndpoint = null
            }
            if (beaconEndpoint != null) {
                // A missing or blank application id leaves the configuration null even when the
                // beacon endpoint is valid.
                val applicationId = configurationBuilder.applicationId
                var trimmedId: String? = null
                if (applicationId != null) {
                    val candidateId = applicationId.trim()
                    if (candidateId.length > 0) {
                        trimmedId = candidateId
                    }
                }
                if (trimmedId != null) {
                    // The trimmed id is cut with a limit of 250, then URL-encoded, and any
                    // underscore left in the encoded text is replaced with %5F.
                    val truncatedId = AgentLog.truncate(250, trimmedId)
                    val encodedId = AgentLog.urlEncode(truncatedId).replace("_", "%5F")
                    val plainFramework = UiFramework.PLAIN
                    val framework = configurationBuilder.instrumentationMode
                    // A PLAIN instrumentation mode is replaced with JETPACK_COMPOSE, and any other
                    // mode passes through as it is.
                    val effectiveFramework = if (framework == plainFramework) UiFramework.JETPACK_COMPOSE else framework
                    val debugLogging = configurationBuilder.debugLogging
                    val urlFilters = configurationBuilder.urlFilters
                    val hostFilters = configurationBuilder.hostFilters
                    val webRequestTiming = configurationBuilder.webRequestTiming
                    val userActionTracking = configurationBuilder.userActionTracking
                    val lifecycleTracking = configurationBuilder.lifecycleTracking
                    val namePrivacy = configurationBuilder.namePrivacy
                    val crashReporting = configurationBuilder.crashReporting
                    val anrReporting = configurationBuilder.anrReporting
                    val composeEnabled = configurationBuilder.composeEnabled
                    val agentMode = configurationBuilder.agentMode
                    val userActionTimeout = configurationBuilder.userActionTimeout
                    val maxActionDuration = configurationBuilder.maxActionDuration
                    val autoStart = configurationBuilder.autoStart
                    val autoInstrument = configurationBuilder.autoInstrument
                    val userOptIn = configurationBuilder.userOptIn
                    val hybridMonitoring = configurationBuilder.hybridMonitoring
                    val graceTime = configurationBuilder.graceTime
                    // The constructor takes twenty-two arguments by position. Several are booleans
                    // or numbers of the same type, so swapping two of them would still compile and
                    // would silently change behaviour.
                    configuration = AgentConfiguration(
                        truncatedId, encodedId, beaconEndpoint, agentMode, debugLogging, userActionTimeout,
                        maxActionDuration, autoStart, autoInstrument, namePrivacy, crashReporting, anrReporting,
                        userOptIn, urlFilters, hostFilters, webRequestTiming, hybridMonitoring, userActionTracking,
                        lifecycleTracking, effectiveFramework, composeEnabled, graceTime
                    )
                } else {
                    configuration = null
                }
            } else {
                configuration = null
            }
        } else {
            configuration = null
        }
        val launcherTag = AgentLauncher.TAG
        val application = applicationContext as Application?
        setup@ do {
            // getAndSet(true) lets only the first caller through while the flag stays set. A later
            // call skips the whole launch, even if the first call broke out early.
            if (!AgentLauncher.initialized.getAndSet(true)) {
                // A configuration already stored in AgentSettings takes precedence over the one
                // built above. With neither present, the launch is abandoned.
                val storedConfiguration = AgentSettings.INSTANCE.configuration
                if (storedConfiguration != null) {
                    configuration = storedConfiguration
                } else if (configuration == null) {
                    break@setup
                }
                AgentLauncher.configuration = configuration
                if (!configuration.replayAgentEnabled && AgentState.debugEnabled) {
                    AgentLog.debug(AgentLauncher.TAG, "Runtime properties: " + AgentLauncher.configuration)
                }
                val logTag = AgentLog.TAG
                // Isolated processes get no monitoring. The launcher configuration is still
                // assigned before this check.
                if (android.os.Process.isIsolated()) {
                    if (AgentState.debugEnabled) {
                        AgentLog.debug(AgentLauncher.TAG, "Isolated service detected. Monitoring deactivated for this process")
                    }
                } else {
                    val launchConfiguration = AgentLauncher.configuration
                    if (launchConfiguration.replayAgentEnabled) {
                        val starterTag = AgentStarter.TAG
                        if (application != null && !android.os.Process.isIsolated()) {
                            val processName = Application.getProcessName()
                            // The replay agent does not start inside the replay service's own
                            // process, which is recognized by the suffix in its process name.
                            if (processName == null || !processName.contains(":dynatrace_replay_service")) {
                                val lock = AgentStarter.lock
                                // The lock and the started flag together give at most one replay
                                // start. The flag is set only after startReplayAgent returns, so
                                // after an exception it stays false and a later attempt can try
                                // again.
                                synchronized(lock) {
                                    val replayStarted = AgentStarter.started
                                    if (!replayStarted.get()) {
                                        try {
                                            val replayConfig = launchConfiguration.toReplayConfig()
                                            val clock = AgentClock.systemClock
                                            val timer = ReplayTimer(clock)
                                            val storage = ReplayStorage(application)
                                            val encoder = FrameEncoder()
                                            AgentCore.startReplayAgent(
                                                application, launchConfiguration,
                                                ComponentBundle(replayConfig, timer, application, storage, encoder, 17)
                                            )
                                            replayStarted.set(true)
                                        } catch (e: Exception) {
                                            if (AgentState.debugEnabled) {
                                                AgentLog.error(AgentStarter.TAG, "unable to start agent", e)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val settings = AgentSettings.INSTANCE
                    // Settings are set up only when no session exists yet. A setup failure leaves
                    // the block, which skips lifecycle resume and startup tracking.
                    if (settings.session == null) {
                        try {
                            settings.setup(AgentLauncher.configuration, application)
                        } catch (e: Exception) {
                            if (AgentState.debugEnabled) {
                                AgentLog.error(AgentLauncher.TAG, "unable to start agent, problem in settings setup", e)
                            }
                            break@setup
                        }
                    }
                    if (settings.remoteConfig.resumeLifecycle) {
                        val lifecycleHook = AgentCore.lifecycleHook
                        if (lifecycleHook != null) {
                            lifecycleHook.resume()
                        }
                    }
                    // Startup tracking runs only when a start monitor is attached to the tracker.
                    if (AgentLauncher.configuration.startupTracking) {
                        val startupTracker = AgentCore.startupTracker
                        val clock = AgentClock.INSTANCE
                        if ((startupTracker.monitor as AppStartMonitor?) != null) {
                            // Two clock reads and two sequence numbers are taken. The first pair
                            // dates the app start action and the second pair dates the marker
                            // stored in the bundle, so the marker's sequence is one higher than
                            // the action's.
                            val startTime = clock.now()
                            val sequence = AgentLog.sequence
                            val startSequence = sequence.getAndIncrement()
                            val markerTime = clock.now()
                            val markerSequence = sequence.getAndIncrement()
                            val marker = EventStamp(markerTime, markerSequence)
                            var appName = AgentSettings.applicationName
                            // An empty or missing application name is replaced with the text
                            // "null" before it is used in the action name.
                            if (appName == null || appName.isEmpty()) {
                                appName = "null"
                            }
                            val monitor = startupTracker.monitor as AppStartMonitor
                            val actionName = (monitor.environment.nameFormatter as ActivityNamer).format(appName)
                            var startAction = AppStartAction.current
                            // An existing app start action is reused. A new one gets its start
                            // offset relative to its session's start time. For example, a start
                            // time of 1500 in a session that started at 1000 gives an offset of
                            // 500.
                            if (startAction == null) {
                                startAction = AppStartAction.create(
                                    actionName, SessionState.newSession(false, startTime), settings.settingsStore
                                )
                                startAction.startOffset = startTime - startAction.session.startTime
                                startAction.sequenceNumber = startSequence
                            }
                            startAction.markStarted()
                            startAction.session.touch(clock.now())
                            val callback = ActionCallback(startAction, 5)
                            startAction.scheduleTimeout(5000)
                            // The startup action is attached as a child of its parent app start
                            // action, and then registered with the core registry.
                            val startupAction = StartupAction(appName, callback, monitor)
                            (startupAction.parentRef.value as AppStartAction).addChild(startupAction)
                            AgentCore.actionRegistry.register(startupAction)
                            val bundle = ComponentBundle(19)
                            bundle.name = appName
                            bundle.marker = marker
                            bundle.callback = callback
                            bundle.action = startupAction
                            // The bundle is stored on the monitor before the lifecycle callbacks
                            // are registered, so the first activity callback already finds the
                            // startup state.
                            monitor.startupState = bundle
                            monitor.application.registerActivityLifecycleCallbacks(monitor.lifecycleCallbacks)
                        }
                    }
                }
            }
        } while (false)
        // The platform onCreate runs only after the agent launch has been attempted.
        super.onCreate()
        val appDeclaration = AppDeclaration(this, 28)
        val globalContainer = GlobalContainer.INSTANCE
        // Holding the container lock makes the already-started check and the assignment of current
        // happen together. current is set before the declaration runs, and eager instances are
        // created only after all declared definitions are loaded.
        synchronized(globalContainer) {
            val containerApplication = ContainerApplication()
            if (GlobalContainer.current != null) {
                throw AlreadyStartedException("A Koin Application has already been started")
            }
            GlobalContainer.current = containerApplication.container
            appDeclaration.invoke(containerApplication)
            containerApplication.container.createEagerInstances()
        }
        // The startup coroutine is launched in a new scope with this application, after the
        // container is running.
        CoroutineLauncher.launch(ScopeFactory.create(), null, null, StartupCoroutine(this, null), 3)
    }

    companion object {

        const val defaultValue: Int = 0
    }
}
