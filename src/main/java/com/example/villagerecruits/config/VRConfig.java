/*
 * Defines the mod's common settings as one Forge config spec. A static initializer creates a
 * single builder and hands it to the nested Common constructor. That constructor defines every
 * entry, grouping them into named sections by pairing push and pop calls, and keeps the returned
 * handle for each entry in a public final field. The static block then builds the spec from that
 * same builder. Other code reads settings through these handles, so it sees whatever values Forge
 * loaded from the file rather than the defaults written here.
 */
package com.example.villagerecruits.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Has no instance state. Both fields are static final and are fixed once the class initializes, so
 * every caller shares the one Common instance and the one spec built alongside it.
 */
public class VRConfig
{
    /**
     * The built spec holds only the entries that were defined on the builder before build() ran in
     * the static block below.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * The one shared holder of value handles. Calling get() on its fields returns the loaded
     * setting, which can differ from the default passed to define or defineInRange.
     */
    public static final Common COMMON;

    /**
     * Order matters here: Common must be constructed before build(), because the spec is assembled
     * from the definitions already on the builder, and an entry defined afterwards would not be
     * part of COMMON_SPEC. The compiler requires each static final to be assigned exactly once,
     * and both are assigned in this block.
     */
    static
    {
        ForgeConfigSpec.Builder builder =
                new ForgeConfigSpec.Builder();

        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    /**
     * Every handle field is final and is assigned exactly once in the constructor, so a new field
     * needs a matching define call there or the class will not compile. Field order does not need
     * to match definition order. The layout of the generated file follows the order of the define
     * calls, not these declarations.
     */
    public static class Common
    {
        // =========================
        // PROMOTION
        // =========================

        public final ForgeConfigSpec.IntValue MAX_TIER;
        /**
         * There is one handle per tier. Each is ranged 0 to 1,000,000 in the constructor, and
         * because 0 is inside the range, a tier's promotion can be made free.
         */
        public final ForgeConfigSpec.IntValue PROMOTION_COST_TIER1;
        public final ForgeConfigSpec.IntValue PROMOTION_COST_TIER2;
        public final ForgeConfigSpec.IntValue PROMOTION_COST_TIER3;

        // Base materials
        public final ForgeConfigSpec.ConfigValue<String> TIER1_WEAPON;
        public final ForgeConfigSpec.ConfigValue<String> TIER1_ARMOR;

        /**
         * The weapon and armor material entries are defined with define() rather than
         * defineInRange(), so the spec only holds them as strings. Nothing here restricts them to
         * the material names listed in their entry text.
         */
        public final ForgeConfigSpec.ConfigValue<String> TIER2_WEAPON;
        public final ForgeConfigSpec.ConfigValue<String> TIER2_ARMOR;

        public final ForgeConfigSpec.ConfigValue<String> TIER3_WEAPON;
        public final ForgeConfigSpec.ConfigValue<String> TIER3_ARMOR;



        // =========================
        // ECONOMY
        // =========================

        public final ForgeConfigSpec.IntValue MAX_ECONOMY_POINTS;
        /**
         * The declaration order here differs from the constructor. There, the expansion income
         * fraction and the expansion chest cap are defined between villager income and the
         * equipment multipliers, and the file lists the entries in that constructor order.
         */
        public final ForgeConfigSpec.IntValue VILLAGER_INCOME;
        public final ForgeConfigSpec.IntValue MAX_EXPANSION_POINTS;
        public final ForgeConfigSpec.DoubleValue EXPANSION_INCOME_FRACTION;
        public final ForgeConfigSpec.DoubleValue EQUIPMENT_COST_MULTIPLIER;
        /**
         * This is an IntValue rather than a DoubleValue, so only whole multipliers are possible.
         * Its range of 1 to 20 means it can scale the per-recruit budget up but never below the
         * plain treasury share.
         */
        public final ForgeConfigSpec.IntValue EQUIPMENT_BUDGET_MULTIPLIER;

        // =========================
        // DIPLOMACY
        // =========================

        public final ForgeConfigSpec.BooleanValue DIPLOMACY_ENABLED;
        /**
         * Apart from the enable switch, each diplomacy handle is a DoubleValue ranged 0.0 to 1.0,
         * except ambition, which allows up to 4.0 because it scales other chances rather than
         * being a chance itself.
         */
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_WAR_BIAS;
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_ALLY_BIAS;
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_SHARED_ENEMY_ALLY_BONUS;
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_MULTI_WAR_PENALTY;
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_PEACE_BIAS;
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_ALLY_BREAK_BIAS;
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_AMBITION;
        public final ForgeConfigSpec.DoubleValue DIPLOMACY_SURVIVAL_ALLY_BONUS;

        // =========================
        // ATTACK
        // =========================

        public final ForgeConfigSpec.BooleanValue ATTACK_ENABLED;
        /**
         * The lock, the cooldown and several later tick entries share the upper bound 20*60*60*24
         * = 1,728,000 ticks, which is 24 hours at 20 ticks per second.
         */
        public final ForgeConfigSpec.IntValue ATTACK_TARGET_LOCK_TICKS;
        public final ForgeConfigSpec.IntValue ATTACK_BASE_COOLDOWN;
        public final ForgeConfigSpec.IntValue ATTACK_RADIUS;
        public final ForgeConfigSpec.DoubleValue ATTACK_MIN_STRENGTH_RATIO;
        public final ForgeConfigSpec.IntValue ATTACK_MIN_GARRISON;

        /**
         * The attack-side and defense-side join entries come in parallel triples: an on/off
         * switch, a tick duration and a recruit teleport radius ranged 4 to 128 blocks.
         */
        public final ForgeConfigSpec.BooleanValue ATTACK_PLAYER_JOIN_ENABLED;
        public final ForgeConfigSpec.IntValue ATTACK_JOIN_DELAY_TICKS;
        public final ForgeConfigSpec.IntValue ATTACK_JOIN_RECRUIT_RADIUS;

        public final ForgeConfigSpec.BooleanValue DEFENSE_PLAYER_JOIN_ENABLED;
        public final ForgeConfigSpec.IntValue DEFENSE_JOIN_WINDOW_TICKS;
        public final ForgeConfigSpec.IntValue DEFENSE_JOIN_RECRUIT_RADIUS;

        /**
         * The reinforcement entries work together: the odds threshold decides whether other
         * villages are asked at all, the radius decides which villages qualify, and the fraction
         * decides how many of each village's spare troops go.
         */
        public final ForgeConfigSpec.BooleanValue ATTACK_REINFORCE_ENABLED;
        public final ForgeConfigSpec.IntValue ATTACK_REINFORCE_RADIUS;
        public final ForgeConfigSpec.DoubleValue ATTACK_REINFORCE_ODDS_THRESHOLD;
        public final ForgeConfigSpec.DoubleValue ATTACK_REINFORCE_FRACTION;

        // =========================
        // LEADER INTERACTION
        // =========================

        public final ForgeConfigSpec.BooleanValue LEADER_INTERACTION_ENABLED;
        /**
         * The food handout, the war-request delay and hiring are each gated by their own entries.
         * Interaction and hiring have separate boolean switches.
         */
        public final ForgeConfigSpec.IntValue LEADER_FOOD_AMOUNT;
        public final ForgeConfigSpec.IntValue LEADER_FOOD_COOLDOWN_TICKS;
        public final ForgeConfigSpec.IntValue LEADER_WAR_THINK_TICKS;

        public final ForgeConfigSpec.BooleanValue LEADER_HIRE_ENABLED;
        /**
         * Each hire cost is an emerald count ranged 0 to 1024, so any troop type can be made free
         * by setting 0.
         */
        public final ForgeConfigSpec.IntValue LEADER_HIRE_COST_SHIELDMAN;
        public final ForgeConfigSpec.IntValue LEADER_HIRE_COST_BOWMAN;
        public final ForgeConfigSpec.IntValue LEADER_HIRE_COST_CROSSBOWMAN;
        public final ForgeConfigSpec.IntValue LEADER_HIRE_COST_NOMAD;
        public final ForgeConfigSpec.IntValue LEADER_HIRE_COST_HORSEMAN;
        public final ForgeConfigSpec.IntValue LEADER_HIRE_COST_CAPTAIN;
        public final ForgeConfigSpec.IntValue LEADER_HIRE_COST_SIEGE_ENGINEER;

        // =========================
        // COMBAT
        // =========================

        public final ForgeConfigSpec.BooleanValue PLAYER_DAMAGE_REDUCTION_ENABLED;
        /**
         * Both damage multipliers are capped at 1.0, so they can only reduce or keep the damage a
         * player takes, never raise it. They take effect only while the reduction switch above is
         * on.
         */
        public final ForgeConfigSpec.DoubleValue PLAYER_DAMAGE_FROM_RECRUITS_MULT;
        public final ForgeConfigSpec.DoubleValue PLAYER_DAMAGE_FROM_GUN_RECRUITS_MULT;
        public final ForgeConfigSpec.BooleanValue RECRUIT_NO_INVULN_FRAMES;
        /**
         * This duration is counted in ticks, with a floor of 20 ticks (1 second).
         */
        public final ForgeConfigSpec.IntValue RETALIATION_DURATION_TICKS;

        // =========================
        // MOVEMENT
        // =========================

        public final ForgeConfigSpec.IntValue RECRUIT_MAX_PATH_DROP;

        // =========================
        // CLIMBING (spider-like wall climbing for recruits)
        // =========================

        public final ForgeConfigSpec.BooleanValue CLIMB_ENABLED;
        /**
         * The climb entries mix units. The stuck count, the wall-around cooldown and the speeds
         * are per tick, while the ladder lifetime and fall immunity are in seconds, as their key
         * names state.
         */
        public final ForgeConfigSpec.IntValue CLIMB_STUCK_TICKS;
        public final ForgeConfigSpec.DoubleValue CLIMB_UP_SPEED;
        public final ForgeConfigSpec.IntValue CLIMB_MAX_HEIGHT;
        public final ForgeConfigSpec.IntValue CLIMB_MAX_ABOVE_LEADER;
        public final ForgeConfigSpec.BooleanValue CLIMB_DESCEND_ENABLED;
        public final ForgeConfigSpec.DoubleValue CLIMB_DOWN_SPEED;
        public final ForgeConfigSpec.IntValue CLIMB_DESCEND_MIN_DROP;
        public final ForgeConfigSpec.BooleanValue CLIMB_PREFER_WALK_TALL;
        public final ForgeConfigSpec.IntValue CLIMB_TALL_WALL_THRESHOLD;
        public final ForgeConfigSpec.IntValue CLIMB_WALKAROUND_COOLDOWN;
        public final ForgeConfigSpec.BooleanValue CLIMB_LADDER_TRAIL;
        public final ForgeConfigSpec.IntValue CLIMB_LADDER_LIFETIME;
        /**
         * Measured in seconds, not ticks. A value of 0 is inside the range and switches the
         * lingering immunity off.
         */
        public final ForgeConfigSpec.IntValue CLIMB_FALL_IMMUNITY_SECONDS;
        public final ForgeConfigSpec.BooleanValue CLIMB_DEBUG;

        // =========================
        // EXPANSION (village founding)
        // =========================

        public final ForgeConfigSpec.BooleanValue EXPANSION_ENABLED;
        /**
         * The expansion entries are read together: cost, minimum member count, the optional safety
         * check and the per-faction center limit all take part in deciding whether a faction
         * expands; distance and search radius decide where; and delay and notify radius decide how
         * the build plays out.
         */
        public final ForgeConfigSpec.IntValue EXPANSION_COST;
        public final ForgeConfigSpec.IntValue EXPANSION_MIN_DISTANCE;
        public final ForgeConfigSpec.IntValue EXPANSION_SEARCH_RADIUS;
        public final ForgeConfigSpec.IntValue EXPANSION_DELAY_TICKS;
        public final ForgeConfigSpec.IntValue EXPANSION_MIN_MEMBERS;
        public final ForgeConfigSpec.IntValue EXPANSION_MAX_CENTERS;
        public final ForgeConfigSpec.BooleanValue EXPANSION_REQUIRE_SAFE;
        /**
         * This is a double whose range runs from -100,000 to 100,000, so negative limits are
         * accepted.
         */
        public final ForgeConfigSpec.DoubleValue EXPANSION_MAX_THREAT;
        public final ForgeConfigSpec.IntValue EXPANSION_INTERRUPT_NOTIFY_RADIUS;

        // =========================
        // CLAIMS / CONQUEST
        // =========================

        public final ForgeConfigSpec.BooleanValue FAST_CONQUEST_ENABLED;
        /**
         * Fast conquest has a switch and a minimum attacker count whose floor is 1.
         */
        public final ForgeConfigSpec.IntValue FAST_CONQUEST_MIN_ATTACKERS;

        // =========================
        // TROOP MOVEMENT (between own villages)
        // =========================

        public final ForgeConfigSpec.BooleanValue TROOP_MOVE_ENABLED;
        /**
         * The minimum garrison here is separate from attack.minGarrison. The two share the key
         * name minGarrison but sit under different sections, so they are stored and tuned
         * independently.
         */
        public final ForgeConfigSpec.IntValue TROOP_MOVE_MIN_GARRISON;

        public final ForgeConfigSpec.BooleanValue AUTO_BALANCE_ENABLED;
        /**
         * Auto-balance entries: the cooldown and radius gate when and between which villages
         * troops move, the fraction sets how many spare troops move, and the frontline range and
         * the two weights score which village counts as frontline.
         */
        public final ForgeConfigSpec.IntValue AUTO_BALANCE_COOLDOWN;
        public final ForgeConfigSpec.IntValue AUTO_BALANCE_RADIUS;
        public final ForgeConfigSpec.DoubleValue AUTO_BALANCE_FRACTION;
        public final ForgeConfigSpec.IntValue AUTO_BALANCE_FRONTLINE_RANGE;
        public final ForgeConfigSpec.DoubleValue AUTO_BALANCE_WEIGHT_ENEMY;
        public final ForgeConfigSpec.DoubleValue AUTO_BALANCE_WEIGHT_NEUTRAL;


        // =========================
        // ANNOUNCEMENTS (global chat notifications)
        // =========================

        public final ForgeConfigSpec.BooleanValue ANNOUNCE_ENABLED;
        /** Show a reminder hint at the end of every announcement telling players messages can be disabled in the config. */
        public final ForgeConfigSpec.BooleanValue ANNOUNCE_SHOW_HINT;
        /**
         * Each announcement kind has its own flag next to the master switch ANNOUNCE_ENABLED, so
         * one kind can be silenced while the others stay on.
         */
        public final ForgeConfigSpec.BooleanValue ANNOUNCE_DIPLOMACY;
        public final ForgeConfigSpec.BooleanValue ANNOUNCE_ATTACKS;
        public final ForgeConfigSpec.BooleanValue ANNOUNCE_CONQUEST;

        /**
         * Each push opens a named section, and each matching pop closes it before the next section
         * opens. A missing pop would nest every later entry under the previous section and change
         * its path in the file. Several sections reuse the same key, such as enabled in diplomacy,
         * attack, expansion, troopmove and announcements; the section path keeps them apart, as in
         * diplomacy.enabled versus attack.enabled.
         */
        public Common(ForgeConfigSpec.Builder builder)
        {
            // =========================
            // PROMOTION
            // =========================

            builder.push("promotion");

            // The default of 3 equals the upper bound, so out of the box promotion is allowed up
            // to the top tier. The inclusive range 1 to 3 means a stored value such as 0 or 5
            // fails Forge's range check when the file is loaded.
            MAX_TIER = builder
                    .comment(
                            """
                            Maximum allowed promotion tier (1-3).
                            If a recruit reaches a tier higher than this value, promotion is blocked.
                            """
                    )
                    .defineInRange("maxTier", 3, 1, 3);

            // The three promotion costs share the range 0 to 1,000,000. Their defaults of 120, 350
            // and 750 match the figures quoted in the read-only price list defined later in the
            // economy section.
            PROMOTION_COST_TIER1 = builder
                    .comment(
                            """
                            Money cost to promote a plain villager-recruit into a Tier 1 soldier
                            class (shieldman / bowman / crossbowman / nomad). A class change is a
                            real investment, not a trickle upgrade. Default: 120
                            """
                    )
                    .defineInRange("promotionCostTier1", 120, 0, 1000000);

            PROMOTION_COST_TIER2 = builder
                    .comment("Money cost to promote into a Tier 2 soldier class. Default: 350")
                    .defineInRange("promotionCostTier2", 350, 0, 1000000);

            PROMOTION_COST_TIER3 = builder
                    .comment("Money cost to promote into a Tier 3 soldier class. Default: 750")
                    .defineInRange("promotionCostTier3", 750, 0, 1000000);

            // A stone default is used for the tier 1 weapon and a leather default for tier 1
            // armor. Only the tier 1 entries carry the list of accepted names; the tier 2 and tier
            // 3 entries rely on the same list.
            TIER1_WEAPON = builder
                    .comment("""
                Weapon material for Tier 1 recruits.
                Supported values:
                - "wood"
                - "stone"
                - "iron"
                - "gold"
                - "diamond"
                - "netherite"
                """)
                    .define("tier1WeaponMaterial", "stone");

            TIER1_ARMOR = builder
                    .comment("""
                Armor material for Tier 1 recruits.
                Supported values:
                - "leather"
                - "chainmail"
                - "iron"
                - "gold"
                - "diamond"
                - "netherite"
                """)
                    .define("tier1ArmorMaterial", "leather");

            TIER2_WEAPON = builder.comment("Weapon material for Tier 2 recruits.")
                    .define("tier2WeaponMaterial", "iron");

            TIER2_ARMOR = builder.comment("Armor material for Tier 2 recruits.")
                    .define("tier2ArmorMaterial", "chainmail");

            TIER3_WEAPON = builder.comment("Weapon material for Tier 3 recruits.")
                    .define("tier3WeaponMaterial", "diamond");

            TIER3_ARMOR = builder.comment("Armor material for Tier 3 recruits.")
                    .define("tier3ArmorMaterial", "diamond");

            // Closes the promotion section so the economy entries get their own path.
            builder.pop();



            // =========================
            // ECONOMY
            // =========================

            builder.push("economy");

            // This cap has a floor of 1,000, so a faction's storage limit cannot be configured
            // below that even though income per villager can be as low as 1.
            MAX_ECONOMY_POINTS = builder
                    .comment("""
                Maximum amount of money a faction can store.
                Default: 10000
                Recommended range: 1000 - 100000
                """)
                    .defineInRange("maxEconomyPoints", 10000, 1000, 100000);

            // The minimum of 1 keeps each villager's income above zero.
            VILLAGER_INCOME = builder
                    .comment("""
                Money produced by each normal villager (not recruits).
                Default: 10
                """)
                    .defineInRange("villagerIncome", 10, 1, 1000);

            // Ranged 0.0 to 1.0, so the share can only be a part of a payout, never more than all
            // of it. Per the entry text, a payout of 200 at the default 0.35 would put 70 into the
            // expansion chest and leave 130 for the treasury, while 0.0 keeps a single shared
            // pool.
            EXPANSION_INCOME_FRACTION = builder
                    .comment(
                            """
                            Fraction of every income payout that is diverted into the faction's
                            separate EXPANSION war chest instead of its normal treasury. This
                            pool can ONLY be spent founding new villages, so expansion always
                            saves up even while the army keeps buying equipment. The rest funds
                            equipment / promotions / food. 0 = disable the split (old behaviour,
                            one shared pool). Default: 0.35
                            """
                    )
                    .defineInRange("expansionIncomeFraction", 0.35, 0.0, 1.0);

            // The expansion chest cap ranges 100 to 1,000,000, wider than the 1,000 to 100,000
            // range of the main treasury cap. Its default of 8,000 sits above the default
            // expansion cost of 3,000.
            MAX_EXPANSION_POINTS = builder
                    .comment("""
                Maximum amount of money the separate expansion war chest can store.
                Default: 8000
                """)
                    .defineInRange("maxExpansionPoints", 8000, 100, 1000000);

            // Worked with the base prices listed in the price list entry: at the default 4.0, a
            // tier 1 piece costing 2 becomes 8, a tier 3 piece costing 8 becomes 32, and a scoped
            // musket costing 20 becomes 80. At the floor of 0.1, a tier 1 piece would cost 0.2.
            EQUIPMENT_COST_MULTIPLIER = builder
                    .comment(
                            """
                            Multiplier applied to the money cost of every equipment upgrade the
                            evolution system buys (weapons, armor pieces, bow enchants, firearms).
                            Higher = arming an army is a bigger, slower investment. Sell/refund
                            values of old gear are NOT affected. 1.0 = old prices. Default: 4.0
                            """
                    )
                    .defineInRange("equipmentCostMultiplier", 4.0, 0.1, 100.0);

            // Worked from the formula in the entry text: a treasury of 1,000 shared by 50 recruits
            // gives 20 per recruit, times the default of 1 gives 20. At the old value of 3 it
            // would be 60.
            EQUIPMENT_BUDGET_MULTIPLIER = builder
                    .comment(
                            """
                            Per-tick equipment budget each recruit gets is (treasury / recruitCount)
                            times this multiplier. Lower = the army drains the treasury more slowly,
                            leaving money for other things. The old hard-coded value was 3.
                            Default: 1
                            """
                    )
                    .defineInRange("equipmentBudgetMultiplier", 1, 1, 20);

            // This defines a string entry whose returned handle is discarded, so nothing in this
            // class ever reads it. It exists so its comment block is written into the economy
            // section of the file, and changing its stored text has no effect through this class.
            builder
                    .comment("""

                ============================
                PRICE LIST (READ-ONLY)
                ============================

                PROMOTION COSTS (configurable in the 'promotion' category):
                - Tier 1 promotion: promotionCostTier1 (default 120)
                - Tier 2 promotion: promotionCostTier2 (default 350)
                - Tier 3 promotion: promotionCostTier3 (default 750)

                EQUIPMENT COSTS:
                - Base weapon/armor cost per piece: Tier1 2 / Tier2 4 / Tier3 8,
                  then multiplied by 'equipmentCostMultiplier' (default 4.0).

                SELL / REFUND VALUES (old gear, not affected by the multiplier):
                - Tier1: 2   Tier2: 4   Tier3: 8

                FIREARMS (MusketMod), before the equipment multiplier:
                - Musket: 10   Blunderbuss: 15   Scoped Musket: 20
                """)
                    .define("priceList_readOnly_doNotEdit", "info");

            // Closes the economy section.
            builder.pop();

            // =========================
            // DIPLOMACY
            // =========================

            builder.push("diplomacy");

            // Stored as diplomacy.enabled, distinct from the enabled keys in the other sections.
            DIPLOMACY_ENABLED = builder
                    .comment("""
                    Enable situational automatic diplomacy between villages.
                    Weak factions seek allies and avoid wars, strong ones bully weaker
                    neighbors, and overextended factions sue for peace.
                    """)
                    .define("enabled", true);

            // This is a base chance per diplomacy cycle that the entries below modify. Both ends
            // of the 0.0 to 1.0 range are allowed, so 0.0 leaves only the situational modifiers
            // and 1.0 starts at certainty.
            DIPLOMACY_WAR_BIAS = builder
                    .comment("""
                    Base probability a NEUTRAL pair of neighbors declares war each
                    diplomacy cycle, before situational modifiers. Higher = more wars.
                    War-heavy default: 0.30
                    """)
                    .defineInRange("warBias", 0.30, 0.0, 1.0);

            // Alliance forming, peace and alliance breaking each use the same 0.0 to 1.0
            // base-chance range. Their small defaults (0.06, 0.015, 0.06) sit well below the
            // default war chance of 0.30.
            DIPLOMACY_ALLY_BIAS = builder
                    .comment("""
                    Base probability a NEUTRAL pair of neighbors forms an alliance each
                    diplomacy cycle, before situational modifiers. Lower = fewer alliances.
                    War-heavy default: 0.06
                    """)
                    .defineInRange("allyBias", 0.06, 0.0, 1.0);

            DIPLOMACY_SHARED_ENEMY_ALLY_BONUS = builder
                    .comment("""
                    Extra alliance chance when two neutral neighbors share a common enemy.
                    This is the main driver of "everyone allies" cascades, so keep it low
                    for a war-heavy world. War-heavy default: 0.10
                    """)
                    .defineInRange("sharedEnemyAllyBonus", 0.10, 0.0, 1.0);

            // A per-war reduction that, by its entry text, factions above a strength ratio of 0.6
            // do not pay.
            DIPLOMACY_MULTI_WAR_PENALTY = builder
                    .comment("""
                    War-chance reduction per existing war the aggressor already has.
                    Strong factions (ratio > 0.6) ignore this and can fight on multiple
                    fronts. War-heavy default: 0.03
                    """)
                    .defineInRange("multiWarPenalty", 0.03, 0.0, 1.0);

            DIPLOMACY_PEACE_BIAS = builder
                    .comment("""
                    Base probability an ENEMY pair sues for peace each diplomacy cycle,
                    before situational modifiers. Lower = wars last longer.
                    War-heavy default: 0.015
                    """)
                    .defineInRange("peaceBias", 0.015, 0.0, 1.0);

            DIPLOMACY_ALLY_BREAK_BIAS = builder
                    .comment("""
                    Base probability an alliance breaks each diplomacy cycle. Higher =
                    more fragile, shifting alliances. War-heavy default: 0.06
                    """)
                    .defineInRange("allyBreakBias", 0.06, 0.0, 1.0);

            // A value of 0 switches this drive off. The upper bound of 4.0 lets it go to four
            // times the default of 1.0.
            DIPLOMACY_AMBITION = builder
                    .comment("""
                    How strongly a dominant faction is driven to conquer. Scales the
                    war chance a much-stronger faction has against weaker neighbors and
                    its tendency to betray weaker allies. 0 = off. War-heavy default: 1.0
                    """)
                    .defineInRange("ambition", 1.0, 0.0, 4.0);

            // A bonus of 0 switches it off. Unlike the shared-enemy bonus, it applies only to
            // smaller neighbors facing a larger faction that already owns more than one village.
            DIPLOMACY_SURVIVAL_ALLY_BONUS = builder
                    .comment(
                            """
                            Extra alliance chance for two small/weaker neutral neighbors that
                            share a nearby EXPANDING faction (a neighbor that already owns more
                            than one village and is bigger than both of them). Lets the little
                            factions band together to survive an expanding power. 0 = off.
                            Default: 0.35
                            """
                    )
                    .defineInRange("survivalAllyBonus", 0.35, 0.0, 1.0);

            // Closes the diplomacy section.
            builder.pop();



            // =========================
            // ATTACK
            // =========================

            builder.push("attack");

            // Defined before attack.enabled, so it appears first in the attack section even though
            // its field is declared after ATTACK_ENABLED. At 20 ticks per second, the default of
            // 3,600 is 180 seconds, and 0 is accepted.
            ATTACK_TARGET_LOCK_TICKS = builder
                    .comment(
                            """
                            How long (in ticks) a village stays "claimed" by the faction that
                            launched an attack on it. While the lock holds, OTHER factions cannot
                            attack that same village (only the attacking faction can send more
                            troops). Also applied while a claim is under siege. 20 ticks = 1s.
                            Default: 3600 (3 min)
                            """
                    )
                    .defineInRange("targetLockTicks", 3600, 0, 20 * 60 * 60 * 24);

            // Stored as attack.enabled. Turning it off stops automatic attacks; the join and
            // reinforcement entries that follow concern attacks.
            ATTACK_ENABLED = builder
                    .comment("""
                    Enable situational automatic attacks between enemy villages.
                    Villages only attack when the odds are favorable and they can
                    spare troops without leaving home undefended.
                    """)
                    .define("enabled", true);

            // The minimum of 200 ticks is 10 seconds, and the default of 12,000 ticks is 600
            // seconds (10 minutes). Per the entry text, this base is shortened for stronger
            // factions.
            ATTACK_BASE_COOLDOWN = builder
                    .comment("""
                    Base cooldown (in ticks) between attacks launched by the same
                    faction. Scaled down when the faction is stronger. Default: 12000 (10 min)
                    """)
                    .defineInRange("baseCooldownTicks", 12000, 200, 20 * 60 * 60 * 24);

            // The distance between attacker and defender centers, from 50 to 5,000 blocks.
            ATTACK_RADIUS = builder
                    .comment("Max distance (blocks) between attacker and defender centers. Default: 700")
                    .defineInRange("radius", 700, 50, 5000);

            // Worked: 11 attackers against 9 defenders gives 11 / (11 + 9) = 0.55, which just
            // meets the default, while 10 against 10 gives 0.50 and falls short.
            ATTACK_MIN_STRENGTH_RATIO = builder
                    .comment("""
                    Minimum local strength ratio attacker/(attacker+defender) required
                    to launch an attack. 0.5 = even odds. Default: 0.55
                    """)
                    .defineInRange("minStrengthRatio", 0.55, 0.0, 1.0);

            // The key name minGarrison is also used under troopmove. The two are different entries
            // with different defaults (4 here, 3 there).
            ATTACK_MIN_GARRISON = builder
                    .comment("""
                    Minimum members that must stay behind to defend the attacking
                    village (on top of the attack party). Default: 4
                    """)
                    .defineInRange("minGarrison", 4, 0, 200);

            ATTACK_PLAYER_JOIN_ENABLED = builder
                    .comment("""
                    When a village launches an assault, send a clickable [JOIN] chat
                    invite to every real online player of the attacking faction. Players
                    who join (and their nearby recruits) are teleported to the enemy
                    village after a delay. Default: true
                    """)
                    .define("playerJoinEnabled", true);

            // The range of 100 to 72,000 ticks is 5 seconds to 1 hour. The default of 900 is 45
            // seconds.
            ATTACK_JOIN_DELAY_TICKS = builder
                    .comment("""
                    Delay (in ticks) between the [JOIN] invite and the teleport of the
                    players who joined. 20 ticks = 1 second. Default: 900 (45 s)
                    """)
                    .defineInRange("joinDelayTicks", 900, 100, 72000);

            ATTACK_JOIN_RECRUIT_RADIUS = builder
                    .comment("""
                    Radius (in blocks) around a joined player within which their owned
                    recruits are teleported along with them. Default: 32
                    """)
                    .defineInRange("joinRecruitRadius", 32, 4, 128);

            // The defense counterpart to the attack invite, with its own window and radius entries
            // rather than sharing the attack ones.
            DEFENSE_PLAYER_JOIN_ENABLED = builder
                    .comment("""
                    When one of a faction's villages is attacked, send a clickable
                    [DEFEND] chat invite to every real online player of the DEFENDING
                    faction. The invite shows the forces in play (attacking vs defending
                    recruits) before they decide. Players who join (and their nearby
                    recruits) are teleported to their own village to defend it. Default: true
                    """)
                    .define("defensePlayerJoinEnabled", true);

            // It uses the same 100 to 72,000 tick range as the attack join delay. The default of
            // 1,200 ticks is 60 seconds.
            DEFENSE_JOIN_WINDOW_TICKS = builder
                    .comment("""
                    How long (in ticks) the [DEFEND] invite stays valid after a village
                    is attacked. 20 ticks = 1 second. Default: 1200 (60 s)
                    """)
                    .defineInRange("defenseJoinWindowTicks", 1200, 100, 72000);

            DEFENSE_JOIN_RECRUIT_RADIUS = builder
                    .comment("""
                    Radius (in blocks) around a defending player within which their owned
                    recruits are teleported along with them. Default: 32
                    """)
                    .defineInRange("defenseJoinRecruitRadius", 32, 4, 128);

            ATTACK_REINFORCE_ENABLED = builder
                    .comment("""
                    Allow an attacking faction to call in reinforcements from its OTHER
                    nearby villages when the local odds are not already comfortable.
                    Each contributing village keeps its minimum garrison. Default: true
                    """)
                    .define("reinforceEnabled", true);

            ATTACK_REINFORCE_RADIUS = builder
                    .comment("""
                    Max distance (blocks) from the attacking village to another owned
                    village for it to send reinforcements. Default: 800
                    """)
                    .defineInRange("reinforceRadius", 800, 50, 10000);

            // Per the entry text, the ratio must be strictly below the threshold. With the default
            // 0.75, a local ratio of 0.70 calls reinforcements, while 0.75 or 0.80 does not.
            // Combined with the default minimum strength ratio of 0.55, reinforcements apply to
            // attacks launched at ratios from 0.55 up to just under 0.75.
            ATTACK_REINFORCE_ODDS_THRESHOLD = builder
                    .comment("""
                    Only call reinforcements when the local strength ratio
                    attacker/(attacker+defender) is BELOW this value. 1.0 = almost
                    always reinforce, 0.0 = never. Default: 0.75
                    """)
                    .defineInRange("reinforceOddsThreshold", 0.75, 0.0, 1.0);

            // Worked: a contributing village of 14 members with the default minimum garrison of 4
            // has 10 spare, and at 0.5 sends 5 of them.
            ATTACK_REINFORCE_FRACTION = builder
                    .comment("""
                    Fraction of each contributing village's spare troops (above its
                    minimum garrison) that join the attack. Default: 0.5
                    """)
                    .defineInRange("reinforceFraction", 0.5, 0.0, 1.0);

            // Closes the attack section.
            builder.pop();

            // =========================
            // LEADER INTERACTION
            // =========================

            builder.push("leader");

            // Stored as leader.interactionEnabled. Hiring has its own switch, hireEnabled, further
            // down the same section.
            LEADER_INTERACTION_ENABLED = builder
                    .comment("""
                    Allow players who joined a village (village_) faction to right-click
                    their village leader and open a chat menu offering free food and the
                    option to request a war against another faction. Default: true
                    """)
                    .define("interactionEnabled", true);

            // The handout ranges 1 to 1,024 loaves, so a request never yields zero bread.
            LEADER_FOOD_AMOUNT = builder
                    .comment("""
                    How many loaves of bread the leader hands out each time a faction
                    member asks for food. Default: 32
                    """)
                    .defineInRange("foodAmount", 32, 1, 1024);

            // Counted per player. The default of 600 ticks is 30 seconds, and 0 removes the wait.
            LEADER_FOOD_COOLDOWN_TICKS = builder
                    .comment("""
                    Cooldown (in ticks) between food handouts, per player. 20 ticks = 1
                    second. Default: 600 (30 s)
                    """)
                    .defineInRange("foodCooldownTicks", 600, 0, 20 * 60 * 60 * 24);

            // The range is 0 to 1,200 ticks (0 to 60 seconds). The default of 60 is 3 seconds.
            LEADER_WAR_THINK_TICKS = builder
                    .comment("""
                    How long (in ticks) the leader "thinks" before answering a war
                    request. 20 ticks = 1 second. Default: 60 (3 s)
                    """)
                    .defineInRange("warThinkTicks", 60, 0, 1200);

            // Stored as leader.hireEnabled. The seven hire cost entries below apply to the troop
            // types it offers.
            LEADER_HIRE_ENABLED = builder
                    .comment("""
                    Allow village (village_) faction members to right-click their leader
                    and buy, for emeralds, the elite troop types that in the base mod can
                    only be obtained by PROMOTING recruits. The bought troops are owned by
                    and follow the buyer. Captain/Siege Engineer are only offered when the
                    required mod (smallships / siegeweapons) is installed. Default: true
                    """)
                    .define("hireEnabled", true);

            // The five base troop costs (15, 9, 12, 30, 30 by default) share the range 0 to 1,024
            // with the two mod-dependent costs that follow.
            LEADER_HIRE_COST_SHIELDMAN = builder.comment("Emerald cost to hire a Shieldman from the leader. Default: 15")
                    .defineInRange("hireCostShieldman", 15, 0, 1024);
            LEADER_HIRE_COST_BOWMAN = builder.comment("Emerald cost to hire a Bowman from the leader. Default: 9")
                    .defineInRange("hireCostBowman", 9, 0, 1024);
            LEADER_HIRE_COST_CROSSBOWMAN = builder.comment("Emerald cost to hire a Crossbowman from the leader. Default: 12")
                    .defineInRange("hireCostCrossbowman", 12, 0, 1024);
            LEADER_HIRE_COST_NOMAD = builder.comment("Emerald cost to hire a Nomad from the leader. Default: 30")
                    .defineInRange("hireCostNomad", 30, 0, 1024);
            LEADER_HIRE_COST_HORSEMAN = builder.comment("Emerald cost to hire a Horseman from the leader. Default: 30")
                    .defineInRange("hireCostHorseman", 30, 0, 1024);
            LEADER_HIRE_COST_CAPTAIN = builder
                    .comment("""
                    Emerald cost to hire a Captain from the leader (only available when
                    the smallships mod is installed). Default: 64
                    """)
                    .defineInRange("hireCostCaptain", 64, 0, 1024);
            LEADER_HIRE_COST_SIEGE_ENGINEER = builder
                    .comment("""
                    Emerald cost to hire a Siege Engineer from the leader (only available
                    when the siegeweapons mod is installed). Default: 64
                    """)
                    .defineInRange("hireCostSiegeEngineer", 64, 0, 1024);

            // Closes the leader section.
            builder.pop();



            // =========================
            // COMBAT
            // =========================

            builder.push("combat");

            // The master switch for the two multipliers below; with it off, neither multiplier is
            // meant to apply.
            PLAYER_DAMAGE_REDUCTION_ENABLED = builder
                    .comment("""
                    Reduce the damage that real players take from recruit NPCs. When
                    disabled, players take full damage. Default: true
                    """)
                    .define("playerDamageReductionEnabled", true);

            // Worked: a melee or bow hit of 10 on a player becomes 5 at the default 0.5. At 0.0
            // the player takes no damage from such hits.
            PLAYER_DAMAGE_FROM_RECRUITS_MULT = builder
                    .comment("""
                    Multiplier applied to damage dealt to a player by a recruit using a
                    melee weapon, bow or crossbow. 0.5 = players take half damage.
                    Default: 0.5
                    """)
                    .defineInRange("playerDamageFromRecruitsMult", 0.5, 0.0, 1.0);

            // Worked: a gun hit of 10 becomes 2.5 at the default 0.25. This multiplier is kept
            // separate from the melee one.
            PLAYER_DAMAGE_FROM_GUN_RECRUITS_MULT = builder
                    .comment("""
                    Multiplier applied to damage dealt to a player by a recruit wielding a
                    gun/musket (MusketMod weapons). 0.25 = players take a quarter of the
                    damage. Default: 0.25
                    """)
                    .defineInRange("playerDamageFromGunRecruitsMult", 0.25, 0.0, 1.0);

            RECRUIT_NO_INVULN_FRAMES = builder
                    .comment("""
                    Remove the post-hit invulnerability ("i-frames") for recruit NPCs so
                    they can be hit in rapid succession, making battles more realistic and
                    lethal. Real players keep their normal i-frames so they are not killed
                    instantly. Default: true
                    """)
                    .define("recruitNoInvulnFrames", true);

            // Ranged from 20 ticks (1 second) up to 1,728,000 ticks (24 hours). The default of
            // 2,400 ticks is 120 seconds, restarted by each further hit according to the entry
            // text.
            RETALIATION_DURATION_TICKS = builder
                    .comment("""
                    How long (in ticks) a player stays HOSTILE to a village faction after
                    hitting one of its recruits. While hostile, that faction's recruits
                    retaliate and defend against the player (the whole garrison, not just
                    the recruit that was hit). A player who never attacks is NOT engaged, so
                    they can still walk up to the village center to join the faction.
                    Hostility is per-faction (attacking village A does not stop you joining
                    village B) and refreshes on every further hit. 20 ticks = 1 second.
                    Default: 2400 (2 min)
                    """)
                    .defineInRange("retaliationDurationTicks", 2400, 20, 20 * 60 * 60 * 24);

            // Closes the combat section.
            builder.pop();

            // =========================
            // MOVEMENT
            // =========================

            builder.push("movement");

            // The range 1 to 10 keeps at least the one-block step-down the entry text names as the
            // base behavior.
            RECRUIT_MAX_PATH_DROP = builder
                    .comment(
                            """
                            How many blocks a recruit is willing to drop down while pathfinding
                            to follow a player or move around. The base Recruits mod hard-codes
                            this to 1, so recruits refuse to step off any ledge taller than a
                            single block (and can get stuck on roofs/high ground). Recruits also
                            take NO fall damage from falls up to this same height, so they can
                            always climb down a drop they are willing to path off. Set to 1 to
                            restore vanilla Recruits behavior. Default: 5
                            """
                    )
                    .defineInRange("recruitMaxPathDropHeight", 5, 1, 10);

            // Climbing entries live in the movement section, under keys prefixed with climb,
            // rather than in a section of their own.
            CLIMB_ENABLED = builder
                    .comment("""
                    Allow recruits to climb straight up vertical walls (spider-like) when a
                    reachable target is above them and the ground path is blocked by a wall.
                    When false, recruits keep the vanilla Recruits pathfinding only.
                    Default: true
                    """)
                    .define("climbEnabled", true);

            // Worked: at the default of 15 ticks, a recruit must stay pressed against the wall for
            // three quarters of a second before climbing starts.
            CLIMB_STUCK_TICKS = builder
                    .comment("""
                    How many consecutive ticks a recruit must be pressed against a wall
                    (with its navigation target higher up) before it starts climbing. Higher
                    values make recruits prefer walking around obstacles first. Default: 15
                    """)
                    .defineInRange("climbStuckTicks", 15, 1, 100);

            // Worked: at 0.15 blocks per tick, a full climb of the default 24-block limit takes 24
            // / 0.15 = 160 ticks, or 8 seconds. The upper bound of 0.5 is 10 blocks per second.
            CLIMB_UP_SPEED = builder
                    .comment("""
                    Vertical climb speed in blocks per tick (20 ticks/second). 0.15 ≈ 3
                    blocks/second, similar to a player on a ladder. Default: 0.15
                    """)
                    .defineInRange("climbUpSpeed", 0.15, 0.05, 0.5);

            CLIMB_MAX_HEIGHT = builder
                    .comment("""
                    Maximum number of blocks a recruit will climb in one attempt before
                    giving up (avoids climbing forever up an unreachable target). Default: 24
                    """)
                    .defineInRange("climbMaxHeight", 24, 1, 128);

            // This limit applies only to climbs made to follow a group leader. It is bounded 1 to
            // 64 blocks, while the general climb limit above goes up to 128.
            CLIMB_MAX_ABOVE_LEADER = builder
                    .comment("""
                    When a recruit is climbing only because it is following its group
                    LEADER, it will not climb more than this many blocks above the leader's
                    own height. Climbing higher than the leader never helps reach it (e.g.
                    scaling a tall pillar next to a leader standing on the ground): once the
                    recruit passes this margin the climb is aborted and normal navigation /
                    walk-around resumes. Does not affect climbing toward a combat target or a
                    move order. Default: 5
                    """)
                    .defineInRange("climbMaxBlocksAboveLeader", 5, 1, 64);

            CLIMB_DESCEND_ENABLED = builder
                    .comment("""
                    Allow recruits to also climb DOWN a wall/cliff (placing temporary
                    ladders) when their target is well below them and the drop is too tall
                    to just walk off. Mirrors the up-climb. When false, recruits only climb
                    up. Default: true
                    """)
                    .define("climbDescendEnabled", true);

            CLIMB_DOWN_SPEED = builder
                    .comment("""
                    Vertical descent speed in blocks per tick while climbing down a wall
                    (20 ticks/second). 0.15 ≈ 3 blocks/second. Default: 0.15
                    """)
                    .defineInRange("climbDownSpeed", 0.15, 0.05, 0.5);

            // The floor of 2 blocks keeps single-block drops out of the climb-down logic. Per the
            // entry text, drops shorter than this value are left to normal pathfinding.
            CLIMB_DESCEND_MIN_DROP = builder
                    .comment("""
                    Minimum drop height (in blocks) below a recruit before it will consider
                    climbing DOWN a wall. Smaller drops are left to normal pathfinding (which
                    can already step/fall down short heights). Default: 4
                    """)
                    .defineInRange("climbDescendMinDrop", 4, 2, 32);

            CLIMB_PREFER_WALK_TALL = builder
                    .comment("""
                    For TALL walls, prefer walking around instead of climbing when a
                    walkable ground route to the target actually exists. Short walls (see
                    climbTallWallThreshold) are still climbed immediately. When false,
                    recruits climb any wall they get stuck on as before. Default: true
                    """)
                    .define("climbPreferWalkAroundTallWalls", true);

            // Worked with the default of 6: a wall 6 blocks tall counts as short and is climbed
            // straight away, while a 7-block wall triggers the walkable-route check, but only
            // while climbPreferWalkAroundTallWalls is on.
            CLIMB_TALL_WALL_THRESHOLD = builder
                    .comment("""
                    A wall TALLER than this many blocks triggers the walkable-route check
                    (walk around if possible). Walls at or below this height are treated as
                    "short" and climbed straight away. Default: 6
                    """)
                    .defineInRange("climbTallWallThreshold", 6, 2, 64);

            // The default of 40 ticks is 2 seconds, and the range is 10 to 200 ticks (0.5 to 10
            // seconds).
            CLIMB_WALKAROUND_COOLDOWN = builder
                    .comment("""
                    After deciding to walk around a tall wall, how many ticks to suppress
                    re-evaluation/climbing so the recruit follows the ground path instead of
                    being re-checked every tick. Default: 40
                    """)
                    .defineInRange("climbWalkAroundCooldownTicks", 40, 10, 200);

            CLIMB_LADDER_TRAIL = builder
                    .comment("""
                    While climbing, place temporary ladders on the wall so the ascent looks
                    natural. These ladders drop NOTHING and vanish automatically (see
                    climbLadderLifetimeSeconds). They only replace air/replaceable blocks and
                    never overwrite player-placed blocks. Default: true
                    """)
                    .define("climbLadderTrail", true);

            // Measured in seconds, unlike most duration entries in this file. The range is 1 to
            // 60.
            CLIMB_LADDER_LIFETIME = builder
                    .comment("""
                    How many seconds a temporary climb ladder stays before it is removed
                    (without dropping an item). Default: 4
                    """)
                    .defineInRange("climbLadderLifetimeSeconds", 4, 1, 60);

            CLIMB_FALL_IMMUNITY_SECONDS = builder
                    .comment("""
                    While a recruit is climbing (on a ladder/climbable) it is immune to fall
                    damage; when it gets off the ladder this immunity lingers for this many
                    seconds before expiring, so it can safely drop off the top of a climb.
                    If the recruit is HIT while climbing, the immunity is revoked immediately
                    (for the rest of that climb). Set 0 to disable. Default: 7
                    """)
                    .defineInRange("climbFallImmunitySeconds", 7, 0, 60);

            // Off by default. It only adds console logging and does not change climb behavior.
            CLIMB_DEBUG = builder
                    .comment("""
                    Log recruit climb decisions to the server console (throttled). Useful to
                    diagnose why recruits do/don't climb. Default: false
                    """)
                    .define("climbDebug", false);

            // Closes the movement section.
            builder.pop();

            // =========================
            // EXPANSION
            // =========================

            builder.push("expansion");

            // Stored as expansion.enabled, distinct from the other sections' enabled keys.
            EXPANSION_ENABLED = builder
                    .comment("""
                    Enable the village expansion mechanic.
                    When a faction has enough money it will pick one of its
                    villages, send some settlers to a far empty spot and, after
                    a delay, found a brand new village belonging to that faction.
                    """)
                    .define("enabled", true);

            // The cost can be set as high as 1,000,000. According to
            // economy.expansionIncomeFraction, it is paid from the expansion chest, whose cap,
            // maxExpansionPoints, defaults to 8,000.
            EXPANSION_COST = builder
                    .comment("""
                    Money a faction must spend to found a new village. Paid from the
                    SEPARATE expansion war chest (see economy.expansionIncomeFraction),
                    not the normal treasury. Default: 3000
                    """)
                    .defineInRange("cost", 3000, 1, 1000000);

            // The minimum distance ranges 16 to 5,000 blocks, and the search radius below ranges
            // 100 to 10,000.
            EXPANSION_MIN_DISTANCE = builder
                    .comment("""
                    Minimum distance (in blocks) the new village must be from every
                    other existing village center. Lower = villages can pack closer
                    together (easier to find a spot). Default: 120
                    """)
                    .defineInRange("minDistanceFromOtherCenters", 120, 16, 5000);

            EXPANSION_SEARCH_RADIUS = builder
                    .comment("""
                    How far (in blocks) from the chosen village the game looks for a
                    valid settle spot. Must be larger than minDistance. Default: 700
                    """)
                    .defineInRange("searchRadius", 700, 100, 10000);

            // The default of 12,000 ticks is 10 minutes. The floor of 200 ticks is 10 seconds, and
            // the maximum is 24 hours.
            EXPANSION_DELAY_TICKS = builder
                    .comment("""
                    Delay (in ticks) between sending the settlers and the new village
                    actually being built. 20 ticks = 1 second. Default: 12000 (10 min)
                    """)
                    .defineInRange("delayTicks", 12000, 200, 20 * 60 * 60 * 24);

            EXPANSION_MIN_MEMBERS = builder
                    .comment("""
                    A village group must have at least this many members before it can
                    spare settlers for an expansion. Default: 8
                    """)
                    .defineInRange("minMembersToExpand", 8, 2, 200);

            // Here 0 means unlimited rather than zero centers. Any positive value up to 1,000 is a
            // real cap.
            EXPANSION_MAX_CENTERS = builder
                    .comment("""
                    Maximum number of village centers a single faction may own (via
                    expansion). 0 = unlimited. Default: 0
                    """)
                    .defineInRange("maxCentersPerFaction", 0, 0, 1000);

            EXPANSION_REQUIRE_SAFE = builder
                    .comment("""
                    Only expand when the faction is not under net military threat.
                    Prevents factions from founding new villages while losing wars.
                    Default: true
                    """)
                    .define("requireSafe", true);

            // Ranged -100,000 to 100,000. Using the entry text's threat = nearby enemy strength -
            // own strength, the default of 0 allows expansion when the faction is at least even
            // nearby. A negative limit such as -50 would require own strength to exceed nearby
            // enemy strength by more than 50.
            EXPANSION_MAX_THREAT = builder
                    .comment("""
                    Max allowed threat level to still expand when requireSafe is on.
                    threat = nearby enemy strength - own strength. 0 = expand only when
                    not outmatched nearby. Higher = bolder. Default: 0
                    """)
                    .defineInRange("maxThreatLevel", 0.0, -100000.0, 100000.0);

            // Ranged 0 to 1,000 blocks. The one radius serves both the build warning and the
            // failure notice.
            EXPANSION_INTERRUPT_NOTIFY_RADIUS = builder
                    .comment("""
                    While a faction is building a new village, players within this many
                    blocks of the construction site are warned (which faction, where, and
                    how much time is left) so they can rush in and kill the settlers to
                    stop it. Set the same radius decides who is told when a build fails.
                    Default: 100
                    """)
                    .defineInRange("interruptNotifyRadius", 100, 0, 1000);

            // Closes the expansion section.
            builder.pop();

            // =========================
            // CLAIMS
            // =========================

            builder.push("claims");

            // Stored as claims.fastUndefendedConquest. The attacker count it needs comes from
            // fastConquestMinAttackers below.
            FAST_CONQUEST_ENABLED = builder
                    .comment("""
                    Instantly conquer an enemy claim that has NO defenders left.
                    The base Recruits mod requires ~10 attackers and a long siege to
                    take a claim. With this enabled, a claim with no defending recruits
                    or players inside is captured almost immediately as soon as at
                    least 'minAttackers' enemy combatants (recruits OR real players of
                    an enemy faction) stand inside it. Defended claims are unaffected
                    and still use the normal base-mod siege. Default: true
                    """)
                    .define("fastUndefendedConquest", true);

            // The floor of 1 means at least one enemy combatant must be inside the claim.
            FAST_CONQUEST_MIN_ATTACKERS = builder
                    .comment(
                            """
                            How many enemy combatants (recruits or real players) must be inside
                            an undefended claim to instantly capture it. Default: 1
                            """
                    )
                    .defineInRange("fastConquestMinAttackers", 1, 1, 100);

            // Closes the claims section.
            builder.pop();

            // =========================
            // TROOP MOVEMENT
            // =========================

            builder.push("troopmove");

            // Stored as troopmove.enabled. Per the entry text, it covers both player-ordered moves
            // and the auto-balancing entries below.
            TROOP_MOVE_ENABLED = builder
                    .comment("""
                    Enable moving troops between two villages of the SAME faction.
                    Used both by the player command (map menu "Move troops") and by
                    the AI frontline auto-balancing below. Default: true
                    """)
                    .define("enabled", true);

            // Worked: a source village of 11 members with the default garrison of 3 has 8 spare.
            // At the default balance fraction of 0.5, one balancing step would move 4 of them.
            TROOP_MOVE_MIN_GARRISON = builder
                    .comment("""
                    Minimum members that must always stay behind in the SOURCE village
                    when troops are moved away from it (the leader is never moved and is
                    counted on top of this). Default: 3
                    """)
                    .defineInRange("minGarrison", 3, 0, 200);

            AUTO_BALANCE_ENABLED = builder
                    .comment("""
                    Let AI (village_) factions automatically redistribute their troops
                    between their own villages, draining quiet interior villages to
                    reinforce the ones closest to enemy and neutral villages (the
                    frontline). Default: true
                    """)
                    .define("autoBalanceEnabled", true);

            // The default of 6,000 ticks is 5 minutes. The floor of 200 ticks is 10 seconds, and
            // the maximum is 24 hours.
            AUTO_BALANCE_COOLDOWN = builder
                    .comment("""
                    Cooldown (in ticks) between auto-balancing moves by the same
                    faction. 20 ticks = 1 second. Default: 6000 (5 min)
                    """)
                    .defineInRange("autoBalanceCooldownTicks", 6000, 200, 20 * 60 * 60 * 24);

            AUTO_BALANCE_RADIUS = builder
                    .comment("""
                    Max distance (blocks) between a donor village and a recipient village
                    for the AI to move troops between them. Default: 800
                    """)
                    .defineInRange("autoBalanceRadius", 800, 50, 10000);

            AUTO_BALANCE_FRACTION = builder
                    .comment("""
                    Fraction of a donor village's spare troops (above the minimum
                    garrison) that are moved to the frontline in a single balancing
                    step. Default: 0.5
                    """)
                    .defineInRange("autoBalanceFraction", 0.5, 0.0, 1.0);

            // Foreign villages farther than this range add nothing to a village's frontline
            // priority.
            AUTO_BALANCE_FRONTLINE_RANGE = builder
                    .comment("""
                    Distance (blocks) at which a foreign (enemy/neutral) village stops
                    contributing to a village's frontline priority. Closer foreign
                    villages = higher priority = more reinforcements. Default: 700
                    """)
                    .defineInRange("frontlineRange", 700, 50, 10000);

            // Both weights range 0.0 to 100.0. By default an enemy village counts twice as much as
            // a neutral one (1.0 against 0.5), and setting either weight to 0 drops that kind from
            // the score.
            AUTO_BALANCE_WEIGHT_ENEMY = builder
                    .comment("Weight of proximity to the nearest ENEMY village in the frontline score. Default: 1.0")
                    .defineInRange("weightEnemy", 1.0, 0.0, 100.0);

            AUTO_BALANCE_WEIGHT_NEUTRAL = builder
                    .comment("Weight of proximity to the nearest NEUTRAL village in the frontline score. Default: 0.5")
                    .defineInRange("weightNeutral", 0.5, 0.0, 100.0);

            // Closes the troopmove section.
            builder.pop();

            // =========================
            // ANNOUNCEMENTS
            // =========================

            builder.push("announcements");

            // Stored as announcements.enabled. The per-kind flags below are meant to take effect
            // only while this switch is on.
            ANNOUNCE_ENABLED = builder
                    .comment("""
                    Master switch for global chat announcements. When a notable event
                    happens in the world (diplomacy change, an assault being launched, a
                    village being conquered) a message is broadcast to EVERY online
                    player. Turn this off to silence all of the messages below at once.
                    Default: true
                    """)
                    .define("enabled", true);

            ANNOUNCE_DIPLOMACY = builder
                    .comment("""
                    Announce in chat every time two factions change their relationship
                    (declare war, form an alliance or make peace). Default: true
                    """)
                    .define("announceDiplomacy", true);

            ANNOUNCE_ATTACKS = builder
                    .comment("""
                    Announce in chat every time a village launches an assault on an enemy
                    village. Default: true
                    """)
                    .define("announceAttacks", true);

            ANNOUNCE_CONQUEST = builder
                    .comment("""
                    Announce in chat every time a village is conquered and changes owner.
                    Default: true
                    """)
                    .define("announceConquest", true);

            // Defined last in the section, so it is written after the three per-kind flags even
            // though its field is declared right after ANNOUNCE_ENABLED.
            ANNOUNCE_SHOW_HINT = builder
                    .comment("""
                    Append a small greyed-out hint ("you can disable these messages in
                    the config") to every announcement above, so players know the
                    messages can be turned off. Default: true
                    """)
                    .define("showDisableHint", true);

            // Closes the announcements section, the last one opened, so no push is left unmatched
            // when the static block calls build().
            builder.pop();
        }
    }
}
