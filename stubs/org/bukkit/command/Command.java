// Stand-in for Bukkit's Command: handed to onCommand, nothing read from it.
package org.bukkit.command;

public class Command {
}
