/*
 * Attaches a SkillData to every Player through SkillHolder and saves it under the "LevelZSkills"
 * key of the player's save data, using SkillNbtSerializer for conversion both ways.
 */
package net.evtenia.mixin;

import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillHolder;
import net.evtenia.skill.SkillNbtSerializer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerEntityMixin implements SkillHolder {

    /**
     * Every player starts with a fresh SkillData, which is replaced when saved data is read.
     */
    @Unique
    private SkillData evtenia$skillData = new SkillData();

    @Override
    public SkillData evtenia$getSkillData() {
        return evtenia$skillData;
    }

    @Override
    public void evtenia$setSkillData(SkillData data) {
        // Replaces the reference directly without copying, so the caller's object becomes the
        // player's live data.
        this.evtenia$skillData = data;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void evtenia$onWrite(ValueOutput output, CallbackInfo ci) {
        // Injected at TAIL so the skills are written after the vanilla fields.
        output.store("LevelZSkills", CompoundTag.CODEC, SkillNbtSerializer.write(evtenia$skillData));
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void evtenia$onRead(ValueInput input, CallbackInfo ci) {
        // When the key is absent, for example in an older save, the existing default SkillData is
        // kept.
        input.read("LevelZSkills", CompoundTag.CODEC).ifPresent(tag -> evtenia$skillData = SkillNbtSerializer.read(tag));
    }
}
