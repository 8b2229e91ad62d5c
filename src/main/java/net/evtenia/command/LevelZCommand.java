/*
 * Defines the /levelz command tree with info, setlevel, addxp and reset subcommands, each usable
 * on the sender or on a named player. Brigadier parses the arguments and checks permissions, then
 * each branch hands a resolved ServerPlayer to one private handler. The handler changes skill data
 * through EvteNia's helpers or directly through SkillHolder, then reports back to the source.
 * Handlers return 1 on success and 0 on a failure they report themselves.
 */
package net.evtenia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.evtenia.EvteNia;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillHolder;
import net.evtenia.skill.SkillType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LevelZCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Branches without a player argument call getPlayerOrException, so from the console they
        // fail and a target player must be given.
        dispatcher.register(
            Commands.literal("levelz")

                .then(Commands.literal("info")
                    .executes(ctx -> sendInfo(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                    .then(Commands.argument("player", EntityArgument.player())
                        .requires(s -> s.getPlayer() == null || s.getServer().getPlayerList().isOp(s.getPlayer().nameAndId()))
                        .executes(ctx -> sendInfo(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))
                    )
                )

                .then(Commands.literal("setlevel")
                    .requires(s -> s.getPlayer() == null || s.getServer().getPlayerList().isOp(s.getPlayer().nameAndId()))
                    .then(Commands.argument("skill", StringArgumentType.word())
                        .then(Commands.argument("level", IntegerArgumentType.integer(1, SkillType.MAX_LEVEL))
                            .executes(ctx -> setLevel(ctx.getSource(), ctx.getSource().getPlayerOrException(),
                                    StringArgumentType.getString(ctx, "skill"),
                                    IntegerArgumentType.getInteger(ctx, "level")))
                            .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> setLevel(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"),
                                        StringArgumentType.getString(ctx, "skill"),
                                        IntegerArgumentType.getInteger(ctx, "level")))
                            )
                        )
                    )
                )

                .then(Commands.literal("addxp")
                    .requires(s -> s.getPlayer() == null || s.getServer().getPlayerList().isOp(s.getPlayer().nameAndId()))
                    .then(Commands.argument("skill", StringArgumentType.word())
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                            .executes(ctx -> addXp(ctx.getSource(), ctx.getSource().getPlayerOrException(),
                                    StringArgumentType.getString(ctx, "skill"),
                                    IntegerArgumentType.getInteger(ctx, "amount")))
                            .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> addXp(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"),
                                        StringArgumentType.getString(ctx, "skill"),
                                        IntegerArgumentType.getInteger(ctx, "amount")))
                            )
                        )
                    )
                )

                .then(Commands.literal("reset")
                    .requires(s -> s.getPlayer() == null || s.getServer().getPlayerList().isOp(s.getPlayer().nameAndId()))
                    .executes(ctx -> reset(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                    .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> reset(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))
                    )
                )
        );
    }

    private static int sendInfo(CommandSourceStack source, ServerPlayer target) {
        SkillData data = ((SkillHolder) target).evtenia$getSkillData();
        StringBuilder sb = new StringBuilder("§6[LevelZ] " + target.getName().getString() + "\n");
        for (SkillType skill : SkillType.values()) {
            int lv = data.getLevel(skill);
            int xp = data.getXp(skill);
            // The second number of the progress pair comes from SkillType.xpRequired for the
            // current level.
            int req = SkillType.xpRequired(lv);
            // %-10s pads the skill name to ten characters and %2d pads the level to two, so the
            // rows line up; e.g. level 5 prints as "lv. 5".
            sb.append(String.format("§e%-10s §flv.%2d  §7(%d/%d xp)\n", skill.name(), lv, xp, req));
        }
        // Passing false keeps the info reply from being broadcast to other operators, while the
        // commands that change data pass true.
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        return 1;
    }

    private static int setLevel(CommandSourceStack source, ServerPlayer target, String skillName, int level) {
        try {
            // Matching ignores case through toUpperCase, so "mining" resolves to MINING; a name
            // with no matching constant throws IllegalArgumentException.
            SkillType skill = SkillType.valueOf(skillName.toUpperCase());
            EvteNia.setSkillLevel(target, skill, level);
            source.sendSuccess(() -> Component.literal(
                    "§a[LevelZ] Set " + skill.name() + " to level " + level + " for " + target.getName().getString()
            ), true);
            return 1;
        } catch (IllegalArgumentException e) {
            source.sendFailure(Component.literal("§cUnknown skill: " + skillName));
            return 0;
        }
    }

    private static int addXp(CommandSourceStack source, ServerPlayer target, String skillName, int amount) {
        try {
            SkillType skill = SkillType.valueOf(skillName.toUpperCase());
            // Going through EvteNia.addSkillXp also sends the updated data to the target's client.
            EvteNia.addSkillXp(target, skill, amount);
            source.sendSuccess(() -> Component.literal(
                    "§a[LevelZ] Added " + amount + " XP to " + skill.name() + " for " + target.getName().getString()
            ), true);
            return 1;
        } catch (IllegalArgumentException e) {
            source.sendFailure(Component.literal("§cUnknown skill: " + skillName));
            return 0;
        }
    }

    private static int reset(CommandSourceStack source, ServerPlayer target) {
        ((SkillHolder) target).evtenia$setSkillData(new SkillData());
        // Replacing the whole SkillData with a new instance resets every skill at once; without
        // this sync the client cache, which changes only when a payload arrives, would keep
        // showing the old levels.
        EvteNia.syncAndSave(target);
        source.sendSuccess(() -> Component.literal("§a[LevelZ] Reset all skills for " + target.getName().getString()), true);
        return 1;
    }
}
