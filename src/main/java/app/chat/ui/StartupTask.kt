/*
 * Maps an integer id to one of many small zero-argument callbacks, so that one class can stand in
 * for each of them. Calling it runs the branch for its id. Some branches create fresh Compose
 * state holders. Others act on app singletons (theme, update download, group calls, messenger), or
 * build OkHttp clients, an EGL context, a word list or a passphrase. Branches with a value return
 * it directly, and the rest fall through to a final Unit. Id 14, like any id without its own
 * branch, builds a client with a custom DNS resolver.
 */
package app.chat.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.backup.AppAccessor
import app.call.RingingState
import app.tasks.UpdateManager
import app.crypto.PassphraseGenerator
import app.chat.events.UiEvents
import app.chat.hooks.ClientHooks
import app.api.ApiService
import com.evdezo.chat.App
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.webrtc.EglBase

// Each id selects one of the bundled callbacks; those without a result return Unit.
class StartupTask(private val taskId: Int) : () -> Any? {
    /**
     * Each call builds its result anew; nothing is cached between calls, not even for the same id.
     */
    override fun invoke(): Any? {
        // The when is used as a statement: branches that return leave here, while the others end
        // at the Unit return below.
        when (taskId) {
            // Each call gives a new, independent MutableState<Boolean> that starts at false.
            0 -> return mutableStateOf(false)
            // Ids 1, 15, 21 and 22 have empty branches and just return Unit.
            1 -> {}
            // Any result of dispatch is discarded, so this id returns Unit.
            2 -> UiEvents.dispatch()
            3 -> {
                // Sets the messenger's activeFlow value to false; this branch returns Unit.
                AppAccessor.messenger.activeFlow.value = false
            }
            // Returns a MutableState<Long>. The 0L literal fixes the type parameter as Long, not
            // Int.
            4 -> return mutableStateOf(0L)
            // Returns a MutableIntState, which holds a primitive int without boxing. It is a
            // different type from the MutableState<Int> of id 7, so a caller must cast to the
            // matching one.
            5 -> return mutableIntStateOf(0)
            // MutableState<String> that starts as "top".
            6 -> return mutableStateOf("top")
            // Boxed MutableState<Int> starting at 0, unlike the primitive holder of id 5.
            7 -> return mutableStateOf(0)
            // MutableState<String> that starts as "all".
            8 -> return mutableStateOf("all")
            // Flips the theme flag and persists it. For example, if isEnabled() returns true,
            // themeEnabled becomes false and "glass" is stored as "0".
            9 -> {
                val prefs = AppAccessor.database
                val enabled = !AppTheme.isEnabled()
                // The in-memory state is written before the stored value, so observers of
                // themeEnabled update before the database write runs.
                AppTheme.themeEnabled.value = enabled
                prefs.putStringKv("glass", if (enabled) "1" else "0")
            }
            // The update sheet's Cancel while its download runs (SheetContent).
            10 -> UpdateManager.cancelDownload()
            // Runs the same cancellation as id 10.
            11 -> UpdateManager.cancelDownload()
            // Built from a fresh Builder, not from ApiService.client, so it has default settings
            // and its own connection pool and dispatcher.
            12 -> return OkHttpClient.Builder().build()
            // The only branch whose result is null rather than Unit.
            13 -> return null
            15 -> {}
            // Each call creates a new EGL context, so whoever keeps the returned object must
            // release it.
            16 -> return EglBase.create()
            17 -> {
                // Joins only when the current call state is a RingingState, using its gid and id.
                // Any other state, such as no call or one already joined, does nothing.
                val calls = AppAccessor.groupCalls
                val ringing = calls.state.value as? RingingState
                if (ringing != null) {
                    calls.joinCall(ringing.gid, ringing.id)
                }
            }
            // Behaves exactly like id 17.
            18 -> {
                val calls = AppAccessor.groupCalls
                val ringing = calls.state.value as? RingingState
                if (ringing != null) {
                    calls.joinCall(ringing.gid, ringing.id)
                }
            }
            // Returns the embedded words as a List<String>. The string is split on single spaces
            // and blank pieces are dropped, so a doubled or trailing space adds no empty word. The
            // list is built anew on every call.
            19 -> return "able about above absent absorb absurd abuse access accuse acid across action actor actual adapt addict adjust admit adult advice affair afford afraid again agent agree ahead aisle alarm album alert alien alley allow almost alone alpha also alter always among amount amused anchor anger angle angry animal ankle annual answer apart appear apple april arch arctic area arena argue armed armor army around arrest arrive arrow artist aspect asset assist assume asthma atom attack attend audit august aunt author auto autumn avoid awake aware away awful axis baby bacon badge ball bamboo banana banner barely barrel base basic basket battle beach bean beauty become beef before begin behave behind below belt bench best betray better beyond bike bind bird birth bitter black blade blame blast bleak bless blind blood blouse blue blur blush board boat body boil bomb bone bonus book boost border boring borrow boss bottom bounce brain brand brass brave bread breeze brick bridge brief bright bring brisk broken bronze broom brown brush bubble buddy budget build bulb bulk bullet bundle bunker burden burger burst busy butter buyer buzz cabin cable cactus cage cake call calm camera camp canal cancel candy cannon canoe canvas canyon carbon card cargo carpet carry cart case cash casino castle casual catch cattle caught cause cave celery cement census cereal chair chalk change chaos charge chase chat cheap check cheese chef cherry chest chief child choice choose chunk churn cigar circle city civil claim clap claw clay clean clerk clever click client cliff climb clinic clip clock clog close cloth cloud clown club clump clutch coach coast code coffee coil coin color column come comic common cook cool copper copy coral core corn cost cotton couch couple course cousin cover coyote crack cradle craft cram crane crash crater crawl crazy cream credit creek crew crime crisp critic crop cross crouch crowd cruel cruise crunch crush cube curve custom cute cycle damage damp dance danger daring dash dawn deal debate debris decade decide deer define defy degree delay demand demise denial deny depart depend depth deputy derive desert design desk detail detect device devote dial diary dice diesel diet differ dinner direct dirt dish divert divide dizzy doctor doll domain donate donkey donor door dose double dove draft dragon drama draw dream dress drift drill drink drip drive drop drum duck dumb dune during dust dutch duty dwarf eager eagle early earn earth easily east easy echo edge edit effort eight either elbow elder elite else embark embody emerge employ empty enable enact enemy energy engage engine enjoy enlist enough enrich enroll ensure enter entire entry equal equip erase erode error erupt escape essay estate ethics evil evoke evolve exact excess excite excuse exile exist exit exotic expand expect expire expose extend extra fabric face fade faint faith fall false fame family famous fancy farm fatal father fault feed feel female fence fetch fever fiber field figure file film filter final find fine finger finish fire firm first fiscal fish flag flame flash flat flavor flee flight flip float flock floor flower fluid flush foam focus foil fold follow food foot force forest forget fork forum fossil foster found frame fresh friend fringe frog front frost frown frozen fruit fuel funny fury future gadget gain galaxy game garage garden garlic gasp gate gather gauge gaze genius genre gentle ghost giant gift giggle ginger girl give glad glance glare glass glide globe gloom glory glove glow glue goat gold good goose gospel gossip govern gown grab grace grain grant grape grass great green grid grief grit group grow grunt guard guess guide guilt guitar habit hair half hammer hand happy harbor hard harsh have hawk hazard head health heart heavy height hello helmet help hero hidden high hill hint hire hobby hockey hold hole hollow home honey hood hope horn horror horse host hotel hour hover huge human humble humor hungry hunt hurdle hurry hurt hybrid icon idea idle ignore image immune impact impose inch income index indoor infant inform inhale inject injury inmate inner input insane insect inside intact into invest invite iron island issue item ivory jacket jaguar jazz jeans jelly jewel join joke judge juice jump jungle junior junk just keen keep kick kidney kind kiss kite kitten kiwi knee knife knock know label labor ladder lady lake lamp laptop large later latin laugh lava lawn layer lazy leader leaf learn leave left legal legend lemon lend length lens lesson letter level liar life lift light like limb limit link lion liquid list little live lizard load loan local lock logic lonely long loop loud lounge love loyal lucky lumber lunar lunch luxury lyrics magic magnet maid mail main major make mammal manage mango manual maple marble march margin marine market mask mass master match math matrix matter maze meadow mean meat medal media melody melt member memory menu mercy merge merit merry mesh metal method middle milk mimic mind minor minute mirror misery miss mixed mobile model modify moment monkey month moon moral more mother motion motor mouse move movie much muffin mule muscle museum music must mutual myself myth naive name napkin narrow nasty nation nature near neck need nephew nerve nest never news next nice night noble noise noodle normal north nose note notice novel number nurse obey object oblige obtain occur ocean odor offer office often okay olive omit once onion online only open opera oppose option orange orbit order organ orient orphan other outer output oval oven over owner oxygen oyster ozone pact paddle page pair palace palm panda panel panic paper parade parent park parrot party pass patch path patrol pause pave peace peanut pear pencil people pepper permit person phone photo phrase piano picnic piece pigeon pill pilot pink pipe pistol pitch pizza place planet plate play please pledge pluck plug plunge poem poet point polar pole police pond pony pool post potato powder power praise prefer pretty price pride print prison prize profit proof proud public pull pulp pulse punch pupil puppy purity purse push puzzle quick quit quiz quote rabbit race rack radar radio rail rain raise rally ramp ranch random range rapid rare rate rather raven razor ready real reason rebel recall recipe record reduce reform refuse region regret reject relax relief rely remain remind remove render renew rent reopen repair repeat report rescue resist result retire return reveal review reward rhythm ribbon rice rich ride ridge rifle right rigid ring riot ripple risk ritual rival river road roast robot robust rocket roof rookie room rose rotate rough round route royal rubber rude rule runway rural saddle safe sail salad salmon salon salt salute same sample sand sauce save scale scan scare scene scheme school scout scrap screen script scrub search season seat second secret seed seek select sell senior sense series settle setup seven shadow shaft share shed shell shield shift shine ship shiver shock shoe shoot shop short shove shrimp shrug sick side siege sight sign silent silk silly silver simple since sing siren sister size skate sketch skill skin skirt skull slab slam sleep slice slide slight slim slogan slot slow slush small smart smile smoke smooth snack snake snap sniff snow soap soccer social sock soda soft solar solid solve song soon sorry sort soul sound soup source south space spare spawn speak speed spell spend sphere spice spider spike spin spirit split spoil spoon sport spot spray spread spring square stable staff stage stairs stamp stand start state stay steak steel stem step stereo stick still sting stock stone stool story stove street strike strong stuff style submit subway such sudden suffer sugar suit summer sunny sunset super supply sure surge survey swamp swap swarm swear sweet swift swim swing switch sword symbol syrup system table tackle tail talent talk tank tape target task taste tattoo taxi teach team tell tenant tennis tent term test text thank that theme then theory there they thing this three thrive throw thumb ticket tide tiger tilt timber time tiny tired tissue title toast today toilet token tomato tone tongue tool tooth topic topple torch toss total toward tower town track trade tragic train trap trash travel tray treat tree trend trial tribe trick trim trip trophy truck true truly trust truth tube tumble tuna tunnel turkey turn turtle twelve twenty twice twin twist type ugly unable uncle under undo unfair unfold unique unit unlock until unveil update uphold upon upper upset urban urge usage used useful usual vacant vacuum vague valid valley valve vanish vapor vast vault velvet vendor venue verb verify very vessel viable video view violin virus visa visit visual vital vivid vocal voice void volume vote voyage wage wagon wait walk wall walnut want warm wash wasp waste water wave wealth weapon wear weasel weird west whale what wheat wheel when where whip wide width wife wild will window wine wing wink winner winter wire wisdom wise wish wolf woman wonder wood wool word work world worry worth wrap wreck wrist write wrong yard year yellow young youth zebra zero zone".split(' ').filter { it.isNotBlank() }
            // Returns whatever generatePassphrase produces, unchanged.
            20 -> return PassphraseGenerator.generatePassphrase()
            21 -> {}
            22 -> {}
            23 -> {
                // newBuilder keeps all of ApiService.client's settings and shares its connection
                // pool and dispatcher; only the timeouts below are changed.
                val builder = ApiService.client.newBuilder()
                val unit = TimeUnit.MINUTES
                // A 10-minute read and write timeout lets a slow, large transfer go on without
                // failing from a long pause between bytes.
                builder.readTimeout(10L, unit)
                builder.writeTimeout(10L, unit)
                return builder.build()
            }
            24 -> {
                // Shares the base client's pool like id 23, but uses short limits suited to a
                // quick request.
                val builder = ApiService.client.newBuilder()
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(4L, unit)
                builder.readTimeout(5L, unit)
                // The 4-second connect and 5-second read limits apply to single steps, while the
                // 7-second callTimeout covers the whole call, including redirects and retries. A
                // call with a 3-second connect and 5 seconds of reads therefore fails at 7
                // seconds, although neither step hit its own limit.
                builder.callTimeout(7L, unit)
                return builder.build()
            }
            else -> {
                // Reached for id 14, for negative ids and for any id above 24, none of which has a
                // branch of its own.
                val builder = ApiService.client.newBuilder()
                // Replaces only the DNS lookup with ClientHooks(14); all other settings come from
                // ApiService.client.
                builder.dns(ClientHooks(14))
                return builder.build()
            }
        }

        // Reached only by branches that return nothing: ids 1, 2, 3, 9, 10, 11, 15, 17, 18, 21 and
        // 22.
        return Unit
    }
}
